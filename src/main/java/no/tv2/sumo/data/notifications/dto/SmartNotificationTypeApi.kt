/*
 * Lists the smart notification types, converted through SmartNotificationTypeApiSerializer with
 * TYPE_UNSPECIFIED as default.
 */
package no.tv2.sumo.data.notifications.dto

import kotlinx.serialization.Serializable

@Serializable(with = SmartNotificationTypeApiSerializer::class)
enum class SmartNotificationTypeApi {
    TYPE_UNSPECIFIED,
    TYPE_REGULAR,
    TYPE_TAKEOVER,
    TYPE_OVERLAY
}
