/*
 * Downloads one episode. With the profile and filters (logging in if needed), it marks the content
 * as started and runs the total-downloads limit check. If the check returns false, it finishes the
 * mark, notifies and enqueues the episode; otherwise it only finishes the mark.
 */
package app.detail2

import app.content5.Content
import app.content4.DownloadAssetMetadata
import java.util.Locale

class DownloadContentContinuation(
    private val resolver: DetailDownloadResolverImpl,
    private val item: Content,
    private val episode: DownloadAssetMetadata
) {
    suspend operator fun invoke() {
        val (profile, filters) = resolver.getProfileAndUnlimitedFilterWithLogin() ?: return
        // The user counts as unlimited when any filter equals its own default-locale lowercase
        // form, e.g. "abc" matches but "Abc" does not.
        val isUnlimited = filters.any { it == it.lowercase(Locale.getDefault()) }
        val contentId = episode.contentId
        resolver.downloadsController.startDownload(contentId)
        val assetId = item.player?.assetId.orEmpty()
        if (!resolver.notifyTotalDownloadsLimit(isUnlimited, assetId, episode)) {
            resolver.downloadsController.finishDownload(contentId)
            resolver.notifyMobileDownloads()
            resolver.downloadsQueueController.enqueue(episode, profile.id, profile.name)
        } else {
            resolver.downloadsController.finishDownload(contentId)
        }
        resolver.detailDownloadStateChanged()
    }
}
