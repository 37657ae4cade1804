/*
 * Composes a tracking URL from a visible sponsor event and reports it through the use case.
 */
package normefen

class TrackSponsAdJob(private val collector: NormeFenDataCollector, private val ad: SponsVisibleEvent) {
    suspend fun run() {
        val url = collector.composeTrackingUrl(SponsTracking(ad.impressionUrl, ad.isMidroll))
        collector.normeFenUseCase.trackSpons(url)
    }
}
