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
     * Sends [feedbackLevel] for the notification [id] as shown under the trace id its callers pass
     * as [message] (the one the server answered with); a missing level is sent as unspecified.
     */
    suspend fun sendFeedback(
        @Suppress("UNUSED_PARAMETER") id: String?,
        feedbackLevel: SmartNotificationFeedbackLevelApi?,
        message: String?,
    ) {
        withContext(dispatchers.io) {
            api.sendFeedback(
                SmartNotificationFeedbackApi(
                    level = feedbackLevel ?: SmartNotificationFeedbackLevelApi.FEEDBACK_LEVEL_UNSPECIFIED,
                    traceId = message.orEmpty(),
                )
            )
        }
    }
}
