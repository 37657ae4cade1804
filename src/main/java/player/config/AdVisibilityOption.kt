package player.config

import media.playback.events.PlayerEvent

sealed class AdVisibilityOption : PlaybackOption {
    /**
     * Matched by contains() in isAdCounterEnabled to turn the counter off.
     */
    object Never : AdVisibilityOption()

    data class CustomAdRule(
        private val adVisibilityRule: AdVisibilityRule,
    ) : AdVisibilityOption() {
        /**
         * Told the content playing event that outlasted the counter time limit; the rule counts
         * one view for it.
         */
        fun incrementCounter(event: PlayerEvent) {
            adVisibilityRule.incrementCounter()
        }
    }
}
