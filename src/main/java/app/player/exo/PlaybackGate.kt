/*
 * Decides whether playback is allowed. The starting value comes from a developer forceL3 option
 * when it is set, otherwise from the device widevineL3 config, and a DRM session error can switch
 * it on later.
 */
package app.player.exo

import app.device2.ConfigApi
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.drm.DrmSession
import player.config.PlaybackOption
import player.subtitles.DevPlaybackOption

class PlaybackGate(
    val configControllerApi: ConfigApi,
    playbackOptions: List<PlaybackOption> = emptyList()
) {
    /**
     * Only the first DevPlaybackOption in the list is considered.
     */
    private val devOption = playbackOptions.filterIsInstance<DevPlaybackOption>().firstOrNull()
    var allowPlayback: Boolean = if (devOption?.forceL3 == true) true else configControllerApi.getConfig().device.widevineL3
        private set

    // Playback gets allowed once, after the first DRM session error; returns true when that happens.
    fun handleError(error: Throwable): Boolean {
        if (allowPlayback) return false
        // Only an ExoPlaybackException whose direct cause is a DrmSessionException counts, and any
        // other error leaves the flag unchanged.
        val playbackError = error as? ExoPlaybackException ?: return false
        val cause = playbackError.cause
        if (cause is DrmSession.DrmSessionException) {
            allowPlayback = true
            return true
        }
        return false
    }
}
