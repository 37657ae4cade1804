/*
 * Defines throttle levels as singletons whose limit() returns an integer: zero for unlimited, one
 * by default for low, and four for medium.
 */
package player.subtitles

import player.config.PlaybackOption

abstract class ThrottleOption : PlaybackOption {
    abstract fun limit(): Int

    object UnlimitedThrottle : ThrottleOption() {
        override fun limit(): Int = 0
    }

    object LowThrottle : ThrottleOption() {
        /**
         * Because this is a var on a shared singleton, a change here affects every reader of
         * limit().
         */
        var limitValue: Int = 1
        override fun limit(): Int = limitValue
    }

    object MediumThrottle : ThrottleOption() {
        var limitValue: Int = 4
        override fun limit(): Int = limitValue
    }
}
