/*
 * Sends impression tracking on the IO dispatcher, exposes the spons service for fetching, and
 * converts API ad entries into SponsAd values.
 */
package normefen

import app.coroutines.AppCoroutineDispatchers
import kotlinx.coroutines.withContext
import logging.Logger2
import no.tv2.sumo.data.spons.dto.SponsAdApi
import spons.SponsService

class NormeFenUseCase constructor(
    val sponsService: SponsService,
    internal val appCoroutineDispatchers: AppCoroutineDispatchers
) {

     suspend fun trackSpons(impressionUrl: String): Result<Unit>  =
         withContext(appCoroutineDispatchers.ioDispatcher) {
             // A failure is logged and returned inside the Result rather than thrown.
             val result = runCatching {
                 sponsService.trackSpons(impressionUrl)
                 // Discards what trackSpons returns so the Result type is Unit.
                 Unit
             }
             result.exceptionOrNull()?.let {
                 Logger2.logger.tag("NormeFenUseCase")
                 Logger2.logger.e(it)
             }
             return@withContext result
         }

    companion object {

        fun mapToSponsAd(sponsAdApi: SponsAdApi): SponsAd? {
            val image = sponsAdApi.image
            val impressionUrl = sponsAdApi.impressionUrl

            // Both image and impressionUrl must be non-null and non-empty; a missing providerName
            // becomes an empty string.
            return if (!image.isNullOrEmpty() && !impressionUrl.isNullOrEmpty()) {
                SponsAd(
                    providerName = sponsAdApi.providerName.orEmpty(),
                    image = image,
                    impressionUrl = impressionUrl
                )
            } else {
                // Returning null lets the fetch code drop this entry through mapNotNull.
                null
            }
        }
    }
}
