/*
 * Serializable feedback body pairing a level with a trace id.
 */
package no.tv2.sumo.data.notifications.dto

import kotlinx.serialization.Serializable

@Serializable
internal data class SmartNotificationFeedbackApi(
    val level: SmartNotificationFeedbackLevelApi,
    val traceId: String
)
