/*
 * Serializable notification payload holding display texts, the action with its URL and auth flag,
 * and post-feedback texts; type and layout decode through their own serializers.
 */
package no.tv2.sumo.data.notifications.dto

import kotlinx.serialization.Serializable

/**
 * Only layoutProperties has a default value, so it alone can be left out of the input.
 */
@Serializable
data class SmartNotificationDataApi(
    val notificationId: String,
    val heading: String,
    val message: String,
    val action: SmartNotificationActionApi,
    val actionText: String,
    val actionUrl: String,
    val suspendText: String?,
    @Serializable(with = SmartNotificationTypeApiSerializer::class)
    val type: SmartNotificationTypeApi,
    @Serializable(with = SmartNotificationLayoutTypeApiSerializer::class)
    val layout: SmartNotificationLayoutTypeApi,
    val afterActionText: String,
    val afterSuspendText: String,
    val feedbackErrorText: String,
    val actionUrlNeedAuthentication: Boolean,
    val layoutProperties: LayoutPropertiesApi? = null
)
