/*
 * Queues a season's episodes. With the profile and filters (logging in if needed), it gets
 * candidate episodes and their count, and stops with a log line when there are none. Unless the
 * limit check on the first candidate returns true, it posts the season notice and enqueues
 * episodes, then reports a state change.
 */
package app.detail2

import app.content5.Content
import app.content4.DownloadAssetMetadata
import logging.Logger2
import java.util.Locale

class DownloadSeasonContinuation(
    private val resolver: DetailDownloadResolverImpl,
    private val season: Content.Show
) {
    suspend operator fun invoke() {
        val (profile, filters) = resolver.getProfileAndUnlimitedFilterWithLogin() ?: return
        val isUnlimited = filters.any { it == it.lowercase(Locale.getDefault()) }
        val (episodeCount, candidates) = resolver.getCandidateEpisodeForDownload(
            season,
            season.seasons,
            isUnlimited
        )
        if (candidates.isEmpty()) {
            Logger2.tag("DetailDownloadHelper")
            Logger2.log("downloadSeason without any candidate episode")
            return
        }
        val assetId = season.player?.assetId.orEmpty()
        if (!resolver.notifyTotalDownloadsLimit(isUnlimited, assetId, candidates.first())) {
            // A limited user with more candidates than free slots gets only the first
            // available-count episodes plus a warning, e.g. 8 candidates and 5 slots queue 5.
            val (showWarning, episodes) = if (!isUnlimited && candidates.size > resolver.getAvailableDownloadsCount()) {
                true to candidates.subList(0, resolver.getAvailableDownloadsCount())
            } else {
                false to candidates
            }
            resolver.notifySeasonDownloadWithWarning(showWarning, episodeCount)
            episodes.forEach { it: DownloadAssetMetadata ->
                resolver.downloadsQueueController.enqueue(it, profile.id, profile.name)
            }
        }
        resolver.detailDownloadStateChanged()
    }
}
