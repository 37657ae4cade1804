/*
 * Binds a fixed call to action, so that any screen state passed in runs the view model's
 * login-gated handler with it.
 */
package app.detail

import app.content5.CallToAction
import app.season.state.PlaybackDetail as SeasonScreenState

internal class HandleLoginCallToAction(
    private val viewModel: DetailViewModel,
    private val action: CallToAction
) : (SeasonScreenState) -> Unit {
    override fun invoke(detailState: SeasonScreenState) {
        viewModel.handleCallToActionWithLogin(detailState, action)
    }
}
