/*
 * Contract for a session exposing ad breaks, a playback URL, seeking and shutdown.
 */
package ads.session

import app.playback.PlaybackEventSource

interface DaiAssetSession {

    fun shutdown()

    fun getAdBreaks(): List<AdBreakInfo>

    fun seekTo(
        positionMs: Long,
        playbackEventSource: PlaybackEventSource,
    )

    fun getPlaybackUrl(): String
}
