/*
 * Exposes mute, volume, position and the media session token of a player.
 */
package media.playback.events

import android.support.v4.media.session.MediaSessionCompat

interface PlaybackControls {
    val isMuted: Boolean
    fun setMuted(muted: Boolean)
    val position: Long
    val volume: Float
    fun setVolume(gain: Float)
    fun getMediaSessionToken(): MediaSessionCompat.Token
}
