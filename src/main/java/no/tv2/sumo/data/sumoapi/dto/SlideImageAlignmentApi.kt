/*
 * Lists two image alignments, TOP and BOTTOM, serialized through
 * SlideImageAlignmentApiDeserializer.
 */
package no.tv2.sumo.data.sumoapi.dto

import kotlinx.serialization.Serializable

@Serializable(with = SlideImageAlignmentApiDeserializer::class)
enum class SlideImageAlignmentApi { TOP, BOTTOM }
