/*
 * Label colour themes, serialized through LabelThemeApiSerializer rather than generated code.
 */
package no.tv2.sumo.data.ai.dto

import kotlinx.serialization.Serializable

@Serializable(with = LabelThemeApiSerializer::class)
enum class LabelThemeApi {
    DEFAULT, NEWS, SPORT, SPORT_SECONDARY, MAIN, MAIN_SECONDARY, ;
}
