/*
 * Groups slides under an id, slide id and title; all four fields lack defaults, so each must be
 * present when decoding.
 */
package no.tv2.sumo.data.sumoapi.dto

import kotlinx.serialization.Serializable

@Serializable
data class SlidesApi(
    val id: String,
    val slideId: String,
    val slideTitle: String,
    val slides: List<SlideApi>,
)
