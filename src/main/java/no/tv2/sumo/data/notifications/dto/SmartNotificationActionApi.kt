/*
 * Serializable action pairing a type, decoded by a custom serializer, with its required
 * properties.
 */
package no.tv2.sumo.data.notifications.dto

import kotlinx.serialization.Serializable

@Serializable
data class SmartNotificationActionApi(
    @Serializable(SmartNotificationActionTypeApiSerializer::class) val type: SmartNotificationActionTypeApi,
    val properties: SmartNotificationActionPropertiesApi
)
