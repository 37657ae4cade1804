/*
 * Callback for a selection change: only when the first flag is true does it dispatch a
 * ContentToggle for the event's content, enabled by the second flag.
 */
package app.detail2

import app.model.ContentMetadata
import app.season.state.Action

class DownloadSelectionAction(
    private val owner: PhoneDetailFragment,
    private val event: ContentMetadata,
) : (Boolean, Boolean) -> Unit {
    override fun invoke(isShow: Boolean, episode: Boolean) {
        if (isShow) {
            owner.viewModel.dispatch(
                Action.ContentToggle(
                    contentId = event.contentId,
                    enabled = episode
                )
            )
        }
    }
}
