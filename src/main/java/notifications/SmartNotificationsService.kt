package notifications

import app.coroutines.AppCoroutineDispatchers
import kotlinx.coroutines.withContext
import no.tv2.sumo.data.notifications.dto.SmartNotificationApi
import no.tv2.sumo.data.notifications.dto.SmartNotificationFeedbackApi
import no.tv2.sumo.data.notifications.dto.SmartNotificationFeedbackLevelApi

/**
 * Fetches in-app notifications and sends the user's feedback on them.
 */
class SmartNotificationsService internal constructor(
    private val api: SmartNotificationsApi,
    val dispatchers: AppCoroutineDispatchers,
) {

    suspend fun fetchNotification(refresh: Boolean): SmartNotificationApi = api.getNotification(refresh)

    /**
     * Sends [feedbackLevel] for the notification as shown under the trace id the server answered
     * with, which the controller passes as [message] (without one, [id] is taken as the trace id);
     * a missing level is sent as unspecified.
     */
    suspend fun sendFeedback(
        id: String?,
        feedbackLevel: SmartNotificationFeedbackLevelApi?,
        message: String?,
    ) {
        withContext(dispatchers.io) {
            api.sendFeedback(
                SmartNotificationFeedbackApi(
                    level = feedbackLevel ?: SmartNotificationFeedbackLevelApi.FEEDBACK_LEVEL_UNSPECIFIED,
                    traceId = (message ?: id).orEmpty(),
                )
            )
        }
    }
}
