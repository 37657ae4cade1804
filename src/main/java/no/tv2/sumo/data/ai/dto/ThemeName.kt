/*
 * Theme names, serialized through ThemeNameDeserializer; DEFAULT is the only value.
 */
package no.tv2.sumo.data.ai.dto

import kotlinx.serialization.Serializable

@Serializable(with = ThemeNameDeserializer::class)
enum class ThemeName {
    DEFAULT;
}
