package app.season.state

import app.asset.StartPosition
import app.content4.DownloadAssetMetadata
import app.content5.Content
import app.content5.ContentEpisode
import app.content5.ContentPlayer

/**
 * tenantId is the show's id and season is its current season, not the episode's.
 */
internal fun Content.Show.toAnalyticsParams(episode: ContentEpisode) = DownloadAssetMetadata(
    contentId = episode.contentId,
    contentShowId = this.contentId,
    contentShowSeasonId = this.currentSeason.id,
    title = episode.title,
    image = episode.image
)

// Live content has no start position; otherwise the given offset wins over the saved progress.
internal fun ContentPlayer.toPositionParameter(offsetSeconds: Long? = null) =
    if (this.live) {
        null
    } else {
        // Example: with no offset and a saved position of 120, this gives 120; with neither, 0.
        StartPosition.ProgressSeconds(
            offsetSeconds ?: this.progress?.position ?: 0L
        )
    }
