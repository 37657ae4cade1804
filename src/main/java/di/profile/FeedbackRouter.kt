/*
 * Handles a feedback action on a smart notification: it reports action-level feedback for the
 * notification held in navigation, then opens the feed page for that notification's content.
 * navigation must be assigned before showFeedback runs, or the lateinit access throws.
 */
package di.profile

import app.controllers.NavigationController
import app.controllers.SmartNotificationsController
import app.ui.BaseViewModel
import navigation3.NavigationNotification
import navigation3.PlaybackTarget
import no.tv2.sumo.data.notifications.dto.SmartNotificationFeedbackLevelApi

class FeedbackRouter(
    private val navigationController: NavigationController,
    val smartNotificationsController: SmartNotificationsController,
) : BaseViewModel() {

    lateinit var navigation: NavigationNotification

    fun showFeedback() {
        smartNotificationsController.contentNotificationFeedback(
            navigation.notificationId,
            SmartNotificationFeedbackLevelApi.FEEDBACK_LEVEL_ACTION,
            navigation.traceId,
        )
        navigationController.navigateToPage(
            PlaybackTarget.FeedTarget(navigation.contentId),
        )
    }
}
