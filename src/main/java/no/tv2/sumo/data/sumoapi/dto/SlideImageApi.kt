/*
 * Holds one slide image's URL, alt text and alignment; absent fields decode to null, except
 * alignment, which defaults to TOP.
 */
package no.tv2.sumo.data.sumoapi.dto

import kotlinx.serialization.Serializable

@Serializable
data class SlideImageApi(
    val imageUrl: String? = null,
    val alt: String? = null,
    @Serializable(with = SlideImageAlignmentApiDeserializer::class)
    val alignment: SlideImageAlignmentApi? = SlideImageAlignmentApi.TOP
)
