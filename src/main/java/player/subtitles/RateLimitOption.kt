/*
 * Abstract PlaybackOption whose subclasses must supply an integer limit through limit().
 */
package player.subtitles

import player.config.PlaybackOption

abstract class RateLimitOption : PlaybackOption {
    abstract fun limit(): Int
}
