/*
 * Lists the layout kinds a smart notification can take, with JSON conversion handled by
 * SmartNotificationLayoutTypeApiSerializer.
 */
package no.tv2.sumo.data.notifications.dto

import kotlinx.serialization.Serializable

@Serializable(with = SmartNotificationLayoutTypeApiSerializer::class)
enum class SmartNotificationLayoutTypeApi {
    LAYOUT_UNSPECIFIED,
    LAYOUT_INFO,
    LAYOUT_ERROR,
    LAYOUT_WARNING,
    LAYOUT_CONTENT,
    LAYOUT_SLIDES
}
