/*
 * Picks a seek step from the total duration of the media: up to three minutes gives 10 seconds, up
 * to ten minutes 15, and anything longer 30.
 */
package player.ui2

import media.playback.events.PlayerEvent.Position
import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.Duration.Companion.minutes

val SEEK_THRESHOLDS = listOf(
    SeekThreshold(maxDuration = 3.minutes.inWholeMilliseconds, seekTimeInSeconds = 10),
    SeekThreshold(maxDuration = 10.minutes.inWholeMilliseconds, seekTimeInSeconds = 15),
    SeekThreshold(maxDuration = Long.MAX_VALUE.minutes.inWholeMilliseconds, seekTimeInSeconds = 30)
)

/**
 * The first match in list order wins, so the list must stay in ascending order. For example,
 * 300000 ms misses 180000 but fits 600000, giving 15 seconds. The last entry's infinite duration
 * converts to Long.MAX_VALUE, so it matches every duration.
 */
fun Position.findThreshold(): SeekThreshold =
    SEEK_THRESHOLDS.first { threshold -> duration.milliseconds.inWholeMilliseconds <= threshold.maxDuration }
