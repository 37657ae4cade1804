/*
 * Fetches a smart notification on the service's IO dispatcher and maps the API model into the
 * app's SmartNotification, pairing it with the refresh interval from the same response. The icon
 * base URL comes from the first value of the config state flow, read after the fetch, so the call
 * also waits until a config is available. A notification of an unrecognised type becomes null
 * while the refresh interval is kept. Action types other than campaign map to a dismiss action.
 */
package app.controllers

import app.config.ConfigController
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext
import app.content4.Action
import app.content4.LayoutProperties
import app.content4.LayoutType
import app.content4.NotificationType
import app.content4.SmartNotification
import no.tv2.sumo.data.notifications.dto.SmartNotificationActionTypeApi
import no.tv2.sumo.data.notifications.dto.SmartNotificationLayoutTypeApi
import no.tv2.sumo.data.notifications.dto.SmartNotificationTypeApi
import notifications.SmartNotificationsService

public class GetSmartNotificationsUseCase(
    private val smartNotificationsService: SmartNotificationsService,
    private val configController: ConfigController
) {
    /**
     * smartNotification is null when the response has no notification or its type is not
     * supported, and refreshInterval is always taken from the response.
     */
    public data class SmartNotificationResult(
        val smartNotification: SmartNotification?,
        val refreshInterval: Long
    )

    public suspend fun getNotification(refresh: Boolean): SmartNotificationResult {
        /**
         * Errors from the fetch are not caught here and reach the caller.
         */
        val notification = withContext(smartNotificationsService.dispatchers.io) {
            smartNotificationsService.fetchNotification(refresh)
        }

        /**
         * first() takes the current config, or suspends until one is emitted.
         */
        val config = configController.configState.first()
        val iconsBaseUrl = config.iconsDarkBaseUrl

        return SmartNotificationResult(
            notification.notification?.let {
                SmartNotification(
                    notificationId = it.notificationId,
                    heading = it.heading,
                    message = it.message,
                    action = when (it.action.type) {
                        // Only campaign actions keep their payload, and every other action type
                        // becomes DismissAction.
                        SmartNotificationActionTypeApi.ACTION_TYPE_CAMPAIGN -> Action.Campaign(it.action.properties.campaign)
                        else -> Action.DismissAction
                    },
                    actionText = it.actionText,
                    actionUrl = it.actionUrl,
                    actionUrlNeedAuthentication = it.actionUrlNeedAuthentication,
                    suspendText = it.suspendText,
                    afterActionText = it.afterActionText,
                    afterSuspendText = it.afterSuspendText,
                    feedbackErrorText = it.feedbackErrorText,
                    type = when (it.type) {
                        // Types outside these three return null from the let, so the whole
                        // notification becomes null instead of a partly mapped object.
                        SmartNotificationTypeApi.TYPE_REGULAR -> NotificationType.TYPE_REGULAR
                        SmartNotificationTypeApi.TYPE_TAKEOVER -> NotificationType.TYPE_TAKEOVER
                        SmartNotificationTypeApi.TYPE_OVERLAY -> NotificationType.TYPE_OVERLAY
                        else -> return@let null
                    },
                    layout = when (it.layout) {
                        // An unspecified layout falls back to INFO. This when has no else branch,
                        // so it has to cover every layout value of the API type.
                        SmartNotificationLayoutTypeApi.LAYOUT_UNSPECIFIED -> LayoutType.LAYOUT_INFO
                        SmartNotificationLayoutTypeApi.LAYOUT_INFO -> LayoutType.LAYOUT_INFO
                        SmartNotificationLayoutTypeApi.LAYOUT_ERROR -> LayoutType.LAYOUT_ERROR
                        SmartNotificationLayoutTypeApi.LAYOUT_WARNING -> LayoutType.LAYOUT_WARNING
                        SmartNotificationLayoutTypeApi.LAYOUT_CONTENT -> LayoutType.LAYOUT_CONTENT
                        SmartNotificationLayoutTypeApi.LAYOUT_SLIDES -> LayoutType.LAYOUT_SLIDES
                    },
                    layoutProperties = it.layoutProperties?.let { properties ->
                        LayoutProperties(
                            properties.contentId.orEmpty(),
                            properties.imageUrl.orEmpty(),
                            properties.icon?.takeIf { it.isNotEmpty() }?.let { "$iconsBaseUrl$it.svg" }.orEmpty(),
                            properties.slideId.orEmpty()
                        )
                    },
                    traceId = notification.traceId
                )
            },
            notification.refreshInterval
        )
    }
}
