/*
 * Optional layout properties; each field defaults to null, so missing keys still decode.
 */
package no.tv2.sumo.data.notifications.dto

import kotlinx.serialization.Serializable

@Serializable
data class LayoutPropertiesApi(
    val contentId: String? = null,
    val imageUrl: String? = null,
    val icon: String? = null,
    val slideId: String? = null
)
