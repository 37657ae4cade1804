/*
 * Holds one slide button; type, title and primary have no defaults, so each must be present.
 */
package no.tv2.sumo.data.sumoapi.dto

import kotlinx.serialization.Serializable

@Serializable
data class SlideButtonApi constructor(
    val type: SlideButtonTypeApi,
    val title: String,
    val primary: Boolean,
)
