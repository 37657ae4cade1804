/*
 * Serializable action kinds, decoded through the dedicated serializer instead of kotlinx's
 * default.
 */
package no.tv2.sumo.data.notifications.dto

import kotlinx.serialization.Serializable

@Serializable(with = SmartNotificationActionTypeApiSerializer::class)
enum class SmartNotificationActionTypeApi {
    NONE,
    ACTION_TYPE_CAMPAIGN,
}
