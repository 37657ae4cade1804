/*
 * Takes the player's content id, or else the first episode of a show's first season, and refetches
 * detail for it in polling mode; with no id, nothing happens.
 */
package app.detail

import app.content5.Content
import app.season.state.PlaybackDetail as SeasonScreenState

internal class ResolveContentId(
    private val viewModel: DetailViewModel
) : (SeasonScreenState) -> Unit {
    override fun invoke(detail: SeasonScreenState) {
        val contentId = detail.content.player?.contentId
            ?: (detail.content as? Content.Show)?.seasons?.firstOrNull()?.episodes?.firstOrNull()?.contentId
        if (contentId != null) {
            viewModel.fetchDetail(
                contentId = contentId,
                isPolling = true
            )
        }
    }
}
