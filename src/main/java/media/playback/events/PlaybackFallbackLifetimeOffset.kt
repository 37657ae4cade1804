/*
 * Wraps one Long duration so it travels as its own type.
 */
package media.playback.events

data class PlaybackFallbackLifetimeOffset(val duration: Long)
