/*
 * Relays each ValdeLio player callback to every PlayerListener currently registered on the given
 * PlayerOverlayController, passing any argument through unchanged. It keeps no state of its own.
 * The controller installs it as the player's listener in its init block, so the controller's
 * listener set decides who hears each event.
 */
package app.player.overlay

import com.google.android.exoplayer2.PlaybackException as PlaybackError
import valdelio.ValdeLio

class BackgroundEventForwarder(val controller: PlayerOverlayController) : ValdeLio.Listener {

    override fun onPrepared() {
        controller.listeners.forEach { it.onReady() }
    }

    override fun onPromoFailed() {
        controller.listeners.forEach { it.onError() }
    }

    override fun onPlaybackEnded() {
        controller.listeners.forEach { it.onComplete() }
    }

    override fun onVolumeChanged(volume: Float) {
        controller.listeners.forEach { it.onVolumeChanged(volume) }
    }

    override fun onPlaybackError(error: PlaybackError) {
        controller.listeners.forEach { it.onTracksChanged(error) }
    }

    override fun onPlayingChanged(isPlaying: Boolean) {
        controller.listeners.forEach { it.onPlayingChanged(isPlaying) }
    }

    override fun onBuffering() {
        controller.listeners.forEach { it.onBuffering() }
    }
}
