/*
 * Serializable editor record carrying a display name and a logo URL.
 */
package no.tv2.sumo.data.amedia.dto

import kotlinx.serialization.Serializable

@Serializable
data class AmediaEditorResponse(
    val name: String,
    val logoUrl: String,
)
