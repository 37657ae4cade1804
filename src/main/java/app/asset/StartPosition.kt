package app.asset

/**
 * Variants use different units (seconds, milliseconds, percent, times), so convert before
 * comparing positions from different variants.
 */
sealed class StartPosition {
    /**
     * Represents the beginning of an asset.
     */
    object Beginning : StartPosition()

    /**
     * A position after [progressSeconds] within the asset.
     */
    data class ProgressSeconds(val progressSeconds: Long) : StartPosition()

    /**
     * A position after [progressMilliseconds] within the asset.
     */
    data class ProgressMilliseconds(val progressMilliseconds: Long) : StartPosition()

    /**
     * A position based on a [progressPercent] of the asset.
     */
    data class ProgressPercent(val progressPercent: Float) : StartPosition()

    /**
     * A position at [startTime].
     */
    data class Time(val startTime: Long) : StartPosition()

    /**
     * Position relative to [epgTime] provided by epg.
     */
    data class FromEpgStart(val epgTime: Long) : StartPosition()
}
