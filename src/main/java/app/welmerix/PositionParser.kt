/*
 * Turns a player Position event into a duration and position in whole seconds. RangePositionParser
 * reads either the ad segment range or the content range. ProgressPositionParser reports only a
 * live timestamp, with duration fixed at 0. The sealed type lets WelmerixStreamAdapter be given
 * either parser.
 */
package app.welmerix

import kotlin.math.max
import kotlin.time.Duration.Companion.milliseconds
import media.playback.events.PlayerEvent

internal sealed class PositionParser {
    abstract fun parse(position: PlayerEvent.Position): WelmerixAdapterPositionData

    object RangePositionParser : PositionParser() {
        override fun parse(position: PlayerEvent.Position): WelmerixAdapterPositionData {
            val positionAndDuration = if(position.isAd) position.currentSegmentPosition to position.duration else position.contentPosition to position.contentDuration
            // Negative durations are clamped to 0. The conversion truncates, so 90500 ms becomes
            // 90. A null position or duration throws.
            val duration = max(0L, positionAndDuration.second!!).milliseconds.inWholeSeconds.toInt()
            val currentPosition = positionAndDuration.first!!.milliseconds.inWholeSeconds.toInt()

            return WelmerixAdapterPositionData(
                duration = duration,
                position = currentPosition
            )
        }
    }

    object ProgressPositionParser : PositionParser() {
        override fun parse(position: PlayerEvent.Position): WelmerixAdapterPositionData = WelmerixAdapterPositionData(
            duration = 0,
            position = position.livePositionTimestamp.milliseconds.inWholeSeconds.toInt()
        )
    }
}
