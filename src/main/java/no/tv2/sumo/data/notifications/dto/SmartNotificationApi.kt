/*
 * Serializable response whose notification may be null, alongside refresh and trace data.
 */
package no.tv2.sumo.data.notifications.dto

import kotlinx.serialization.Serializable

@Serializable
data class SmartNotificationApi(
    val notification: SmartNotificationDataApi?,
    val refreshInterval: Long,
    val traceId: String,
)
