/*
 * Maps each feedback state to a log call: Idle logs a close, Feedback logs its level, and
 * Dismissed does nothing.
 */
package app.player.features

import app.sports.feedback.FeedbackState
import no.tv2.android.player.base.ui.creator.features.PlayerSportsFeedbackCreator

class SportsFeedbackActionHandler(
    private val creator: PlayerSportsFeedbackCreator
) : Function1<FeedbackState, Unit> {

    override fun invoke(actionEvent: FeedbackState) {
        when (actionEvent) {
            FeedbackState.Idle -> creator.logClose()
            is FeedbackState.Feedback -> creator.logFeedback(actionEvent.level)
            // Dismissed is matched explicitly so that it is not logged.
            FeedbackState.Dismissed -> Unit
        }
    }
}
