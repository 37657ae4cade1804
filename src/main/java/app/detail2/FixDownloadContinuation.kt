/*
 * Builds content metadata from a download state, with the asset id turned into a string. It emits
 * a ConfirmDelete removal state carrying that metadata on the resolver's notification stream.
 */
package app.detail2

import app.model.ContentMetadata
import app.model.DownloadState
import app.season.state.RemovalState

class FixDownloadContinuation(
    private val resolver: DetailDownloadResolverImpl,
    private val event: DownloadState
) {
    suspend operator fun invoke() {
        resolver.observeDownloadNotificationStateSource.emit(
            RemovalState.ConfirmDelete(
                contentMetadata = ContentMetadata(
                    assetId = event.assetId.toString(),
                    contentId = event.contentId,
                    title = event.title
                )
            )
        )
    }
}
