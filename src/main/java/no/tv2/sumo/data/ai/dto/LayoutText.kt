/*
 * On, off or DEFAULT text setting for a layout, serialized through LayoutTextDeserializer.
 */
package no.tv2.sumo.data.ai.dto

import kotlinx.serialization.Serializable

@Serializable(with = LayoutTextDeserializer::class)
enum class LayoutText {
    ON, OFF, DEFAULT;
}
