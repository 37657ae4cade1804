/*
 * Tracks VOD progress from position events and reports it as PlaybackSource.Vod; reportProgress
 * does nothing here.
 */
package app.ui2

import app.player2.PlaybackSource
import media.playback.events.PlayerEvent

class TrackingProgressBuilderVod : TrackingProgressBuilder {

    private var position: Long? = null
    private var duration = 0L

    override suspend fun reportProgress() {
    }

    override fun currentProgress(): PlaybackSource? {
        val latestPosition = position ?: return null
        // There is no snapshot until a nonzero duration arrives, and a negative position is
        // clamped, so -500 reports as 0.
        if (duration == 0L) return null
        return PlaybackSource.Vod(
                if (latestPosition < 0) 0 else latestPosition,
                duration
        )
    }

    override fun onPlaybackEvent(event: PlayerEvent.Position) {
        position = event.contentPosition
        duration = event.contentDuration
    }
}
