/*
 * Plays the player's content id directly when the detail is playable and has no actions. Otherwise
 * it stores the action as pending, but only if the content lists it.
 */
package app.detail

import app.content5.CallToAction
import app.season.state.PlaybackDetail as SeasonScreenState

internal class RecordPlayedContent(
    private val viewModel: DetailViewModel,
    private val action: CallToAction
) : (SeasonScreenState) -> Unit {
    override fun invoke(detail: SeasonScreenState) {
        val contentId = detail.content.player?.contentId
        when {
            detail.isPlayable && contentId != null && detail.content.actions.isEmpty() -> viewModel.playContentId(contentId)
            action in detail.content.actions -> viewModel.pendingPlayback = action
        }
    }

}
