package media.playback.events

import android.support.v4.media.session.MediaSessionCompat

interface PlaybackControls {
    var isMuted: Boolean
    fun getPosition(): Long
    fun getVolume(): Float
    fun setVolume(gain: Float)
    /**
     * Non-null return, so implementations must always supply a token.
     */
    fun getMediaSessionToken(): MediaSessionCompat.Token
}
