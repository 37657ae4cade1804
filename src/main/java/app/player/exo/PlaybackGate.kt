package app.player.exo

import app.device2.ConfigApi
import player.config.PlaybackOption
import player.subtitles.DevPlaybackOption

class PlaybackGate(
    val configControllerApi: ConfigApi,
    playbackOptions: List<PlaybackOption> = emptyList()
) {
    private val devOption = playbackOptions.filterIsInstance<DevPlaybackOption>().firstOrNull()
    /**
     * A dev option with forceL3 always allows playback; otherwise a missing config or setting
     * counts as false.
     */
    var allowPlayback: Boolean = if (devOption?.forceL3 == true) true else configControllerApi.config?.device?.widevineL3 == true
        private set

    // Playback gets allowed once, after the first DRM session error; returns true when that happens.
    fun handleError(error: Throwable): Boolean {
        if (allowPlayback) return false
        // Errors of any other type, or with another cause, leave the gate closed.
        val playbackError = error as? t5.q ?: return false
        val cause = playbackError.cause
        if (cause is x5.f.a_2) {
            allowPlayback = true
            return true
        }
        return false
    }
}
