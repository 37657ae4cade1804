/*
 * Holds one decoded slide: heading, body and the three images default to null when absent, while
 * buttons has no default and must be present.
 */
package no.tv2.sumo.data.sumoapi.dto

import kotlinx.serialization.Serializable

@Serializable
data class SlideApi constructor(
    val heading: String? = null,
    val body: String? = null,
    val textImage: SlideImageApi? = null,
    val textImageMobile: SlideImageApi? = null,
    val image: SlideImageApi? = null,

    val buttons: List<SlideButtonApi>,
)
