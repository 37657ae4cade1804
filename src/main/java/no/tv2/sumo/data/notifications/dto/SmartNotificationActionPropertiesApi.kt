/*
 * Serializable action payload that names the campaign an action refers to.
 */
package no.tv2.sumo.data.notifications.dto

import kotlinx.serialization.Serializable

@Serializable
data class SmartNotificationActionPropertiesApi(
    val campaign: String,
)
