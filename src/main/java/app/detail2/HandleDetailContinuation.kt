/*
 * When invoked, starts the resolver's downloads queue controller.
 */
package app.detail2

import app.season.state.PlaybackDetail

class HandleDetailContinuation(
    private val resolver: DetailDownloadResolverImpl,
    private val detail: PlaybackDetail
) {
    suspend operator fun invoke() {
        resolver.downloadsQueueController.start()
    }
}
