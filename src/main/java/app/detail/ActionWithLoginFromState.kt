/*
 * Runs the login-gated call-to-action handler with the content's first action, and returns early
 * without calling it when there are no actions.
 */
package app.detail

import app.season.state.PlaybackDetail as SeasonScreenState

internal class ActionWithLoginFromState(
    private val viewModel: DetailViewModel
) : (SeasonScreenState) -> Unit {
    override fun invoke(detail: SeasonScreenState) {
        viewModel.handleCallToActionWithLogin(
            detail = detail,
            action = detail.content.actions.firstOrNull()
                ?: return
        )
    }
}
