/*
 * Callbacks a player sends to listeners for readiness, buffering, errors, completion, playing
 * state, volume and track changes.
 */
package app.ui5

import com.google.android.exoplayer2.PlaybackException as PlaybackError

/**
 * Listener interface for player events
 */
interface PlayerListener {
    fun onReady()
    fun onBuffering()
    fun onError()
    fun onComplete()
    fun onPlayingChanged(isPlaying: Boolean)
    fun onVolumeChanged(volume: Float)
    fun onTracksChanged(error: PlaybackError)
}
