/*
 * Calls that return Player hand back the object callers should keep using, since implementations
 * change state by returning a new object; the other calls return a Boolean instead.
 */
package app.player

import playback2.PlaybackData

interface Player {
    fun stop(): Boolean
    fun setVolume(value: Int): Boolean
    fun setVideos(
        videos: List<PlaybackData>,
        fromIndex: Int = 0,
        startAtSeconds: Int? = null,
        playWhenReady: Boolean = true
    ): Player
    fun setRange(from: Int, to: Int): Boolean
    fun skipNext(): Boolean
    fun release(): Player
    fun reset(): Player
    fun seekTo(to: Int): Boolean
    fun pause(): Player
    fun play(): Player
    fun setVideo(
        video: PlaybackData,
        startAtSeconds: Int? = null,
        playWhenReady: Boolean = true,
    ): Player

}
