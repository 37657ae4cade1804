package app.ui2

import app.player2.PlaybackSource
import media.playback.events.PlayerEvent

/**
 * Builds a tracking progress snapshot from player position events; currentProgress returns null
 * when nothing is reportable.
 */
interface TrackingProgressBuilder {
    suspend fun reportProgress()
    fun currentProgress(): PlaybackSource?
    fun onPlaybackEvent(event: PlayerEvent.Position)
}
