/*
 * Mirrors each state from the feedback store onto the sports feedback view, switching to the main
 * dispatcher for every event.
 */
package app.player.features

import androidx.core.view.isVisible
import app.sports.feedback.FeedbackEvent
import kotlinx.coroutines.withContext
import no.amedia.direktesport.R
import no.tv2.android.player.base.ui.creator.features.PlayerSportsFeedbackCreator

 internal suspend fun PlayerSportsFeedbackCreator.launchSportsFeedback(
    creator: PlayerSportsFeedbackCreator,
    view: PlayerSportsFeedbackCreator.SportsFeedbackView
) {
    // collect suspends until the flow completes or the calling coroutine is cancelled, so this
    // normally does not return on its own.
    creator.featureManager.feedbackStore.feedbackState
        .collect { feedbackState: FeedbackEvent ->
            withContext(creator.featureManager.dispatchers.main) {
                view.state = feedbackState
                // show and hide are called only when visibility must change, so a repeated Show
                // while visible does not call show again.
                when {
                    feedbackState is FeedbackEvent.Show && view.isVisible.not() -> {
                        view.show()
                    }
                    view.isVisible && feedbackState !is FeedbackEvent.Show -> {
                        view.hide()
                    }
                }
                creator.notifyViewOnTopWhenChange(feedbackState is FeedbackEvent.Show)

                // Every Show event records its asset id and logs a poster impression, even when
                // the view was already visible.
                if (feedbackState is FeedbackEvent.Show) {
                    creator.lastAssetId = feedbackState.assetId
                    creator.uiHelpers.analyticsController.logPosterShown(
                        creator.uiHelpers.textHelper.formatString(R.string.sports_feedback_title),
                        creator.uiHelpers.textHelper.formatString(R.string.analytics_value_poster_sports_feedback)
                    )
                }
            }
        }
}
