/*
 * Applies each participants state to the sports participants view on the feature manager's
 * dispatcher. It acts only while the player UI is hidden or when the state is not Shown, so a
 * Shown state that arrives while the UI is visible is ignored entirely.
 */
package app.player.features

import android.view.View
import app.services.PlayerUiEventManager
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import no.tv2.android.player.base.ui.creator.features.PlayerSportsParticipantsCreator
import participants.ParticipantsState

internal class SportsParticipantsStateCollector(
    private val creator: PlayerSportsParticipantsCreator,
    private val view: PlayerSportsParticipantsCreator.SportsParticipantView,
) : FlowCollector<ParticipantsState> {
    override suspend fun emit(value: ParticipantsState) {
        val creator1 = creator
        withContext(creator1.featureManager.coroutines.dispatcher) {
            val isShown = value is ParticipantsState.Shown
            val uiHidden = creator1.featureManager.uiEventManager.state == PlayerUiEventManager.UiState.Hidden

            // Example: with the UI hidden, a Shown state and a gone view, the state is set, the
            // view is shown, notify gets true and the poster is tracked. With the UI visible and a
            // Hidden state, the state is set, the view is hidden if it was visible, and notify
            // gets false.
            if (uiHidden || !isShown) {
                view.setState(value)
                val shouldBeVisible = value != ParticipantsState.Hidden
                if (view.visibility != View.VISIBLE && shouldBeVisible) {
                    view.show(value as ParticipantsState.Shown)
                } else if (view.visibility == View.VISIBLE && !shouldBeVisible) {
                    view.hide()
                }
                creator1.notifyViewOnTopWhenChange(isShown)
                if (isShown) {
                    creator1.trackPosterShown()
                }
            }
        }
    }
}
