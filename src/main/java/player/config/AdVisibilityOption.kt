package player.config

sealed class AdVisibilityOption : PlaybackOption {
    /**
     * Matched by contains() in isAdCounterEnabled to turn the counter off.
     */
    object Never : AdVisibilityOption()

    data class CustomAdRule(
        private val adVisibilityRule: AdVisibilityRule,
    ) : AdVisibilityOption()
}
