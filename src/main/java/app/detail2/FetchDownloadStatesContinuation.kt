/*
 * When invoked, asks the resolver's downloads controller to fetch download states for the detail's
 * content id.
 */
package app.detail2

import app.season.state.PlaybackDetail

class FetchDownloadStatesContinuation(
    private val resolver: DetailDownloadResolverImpl,
    private val detail: PlaybackDetail
) {
    suspend operator fun invoke() {
        resolver.downloadsController.fetchDownloadStates(detail.content.contentId)
    }
}
