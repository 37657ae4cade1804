package player.config

import kotlin.time.Duration.Companion.seconds

/**
 * Only Never turns the counter off. An empty list keeps it on.
 */
val List<PlaybackOption>.isAdCounterEnabled: Boolean
    // No ads, no ads counter
    get() = when {
        // Ads are never shown: hide the ads counter
        this.contains(AdVisibilityOption.Never) -> false
        // Otherwise the ads counter is shown
        else -> true
    }

val List<PlaybackOption>.adVisibilityRuleCounterIncrementationTimeLimit: Long
    // One second, in milliseconds, in both cases
    get() = when {
        // Both branches give 1000 ms, so the options never change this limit.
        this.contains(AdVisibilityOption.Never) -> 1.seconds.inWholeMilliseconds
        else -> 1.seconds.inWholeMilliseconds
    }
