package notifications

import no.tv2.sumo.data.notifications.dto.SmartNotificationApi
import no.tv2.sumo.data.notifications.dto.SmartNotificationFeedbackApi
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * The in-app notification server, under the smart notifications base URL.
 */
internal interface SmartNotificationsApi {

    /**
     * The notification to show now, if any, and when to ask again. [refresh] asks the server to
     * recompute it instead of answering from its cache.
     */
    @GET("notifications")
    suspend fun getNotification(@Query("refresh") refresh: Boolean): SmartNotificationApi

    /** Reports what the user did with the notification of the given trace id. */
    @POST("notifications/feedback")
    suspend fun sendFeedback(@Body feedback: SmartNotificationFeedbackApi)
}
