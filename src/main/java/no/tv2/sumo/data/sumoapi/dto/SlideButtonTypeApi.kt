/*
 * Lists the button kinds a slide button can carry, serialized through
 * SlideButtonTypeApiDeserializer.
 */
package no.tv2.sumo.data.sumoapi.dto

import kotlinx.serialization.Serializable

@Serializable(with = SlideButtonTypeApiDeserializer::class)
enum class SlideButtonTypeApi {
    NEXT, BACK, COMPLETE, CANCEL,
}
