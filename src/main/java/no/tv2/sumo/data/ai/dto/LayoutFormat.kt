/*
 * Landscape, portrait or DEFAULT format values, serialized through LayoutFormatDeserializer.
 */
package no.tv2.sumo.data.ai.dto

import kotlinx.serialization.Serializable

@Serializable(with = LayoutFormatDeserializer::class)
enum class LayoutFormat {
    LANDSCAPE, PORTRAIT, DEFAULT;
}
