/*
 * Dispatches each PlayerState to the session's events and then logs a click on the
 * continue-watching poster: Idle is logged with the dismiss button label, WatchLive with the
 * action button label, and any other state is only dispatched.
 */
package app.player.features

import player.ui3.PlayerUiSession
import gotolive.PlayerState
import no.tv2.android.player.base.ui.creator.features.PlayerGoToLiveCreator
import no.amedia.direktesport.R

class GoToLiveActionHandler(
    private val dispatcher: PlayerUiSession,
    private val creator: PlayerGoToLiveCreator
) : (PlayerState) -> Unit {

    @Suppress("ConvertFunctionToLambda")

    override fun invoke(actionEvent: PlayerState) {
        // Dispatch happens for every state, before and regardless of the analytics branch below.
        dispatcher.events.dispatch(actionEvent)
        // Log a click on the continue watching poster
        when (actionEvent) {
            PlayerState.Idle -> {
                creator.uiHelpers.analyticsController.logPosterClick(
                    "",
                    creator.uiHelpers.textHelper.formatString(R.string.analytics_value_poster_continue_watching),
                    creator.uiHelpers.textHelper.formatString(R.string.analytics_value_button_dismiss)
                )
            }

            is PlayerState.WatchLive -> {
                // Same poster label as the Idle branch; only the button label differs.
                creator.uiHelpers.analyticsController.logPosterClick(
                    "",
                    creator.uiHelpers.textHelper.formatString(R.string.analytics_value_poster_continue_watching),
                    creator.uiHelpers.textHelper.formatString(R.string.analytics_value_button_action)
                )
            }

            else -> {}
        }
    }

}
