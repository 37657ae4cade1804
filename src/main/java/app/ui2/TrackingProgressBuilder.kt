package app.ui2

import app.player2.PlaybackSource
import media.playback.events.PlayerEvent

/**
 * Source of the playback progress used by [PlayerTrackerProgressLogger].
 * Builds a tracking progress snapshot from player position events; currentProgress returns null
 * when nothing is reportable.
 */
interface TrackingProgressBuilder {

    /**
     * Reports the current progress state.
     */
    suspend fun reportProgress()

    /**
     * Returns the current progress state, or null if there is none.
     */
    fun currentProgress(): PlaybackSource?

    /**
     * Updates the tracking state from a player position event.
     */
    fun onPlaybackEvent(event: PlayerEvent.Position)
}
