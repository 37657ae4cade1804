/*
 * Declares the commands and queries a background player controller offers: transport, mute,
 * volume, repeat mode, controls visibility, track selection, and listener registration for
 * PlayerListener callbacks.
 */
package app.ui5

import playback2.PlaybackData

/**
 * Controller for a player running in the background.
 */
interface BackgroundPlayerController {

    fun play()

    fun pause()

    fun release()

    fun skipForward()

    fun skipBackward()

    fun toggleMute()

    fun isMuted(): Boolean

    fun isPlaying(): Boolean

    fun setRepeatMode(mode: Int)

    fun setVolume(volume: Float)

    fun addListener(listener: PlayerListener)

    fun removeListener(listener: PlayerListener)

    fun showControls()

    fun hideControls()

    fun setTrackSelection(trackSelection: PlaybackData)
}
