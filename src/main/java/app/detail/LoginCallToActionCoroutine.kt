/*
 * Handles a call to action behind a login check, after marking the current detail as pending.
 */
package app.detail

import app.content5.CallToAction
import app.content5.PlaybackAction
import app.season.state.PlaybackDetail as SeasonScreenState

internal class LoginCallToActionCoroutine(
    private val viewModel: DetailViewModel,
    private val action: CallToAction,
    private val detailState: SeasonScreenState
) {
    suspend operator fun invoke() {
        viewModel.detailProvider.current().detailPending = true
        when {
            // External-app actions and signed-in users skip login and go straight to the plain
            // call-to-action handler.
            action.type == PlaybackAction.EXTERNAL_APP_OPEN -> {
                viewModel.handleCallToAction(detailState.content, action)
            }
            detailState.isUser -> {
                viewModel.handleCallToAction(detailState.content, action)
            }
            else -> {
                val result = viewModel.loginUseCase.login(true)
                // A false login result ends here without retrying playback.
                if (result) {
                    viewModel.tryToPlayAfterLogin(action)
                }
            }
        }
    }
}
