/*
 * Maps player events to analytics: PlaybackStarted sends VIDEO_RESUME and PlaybackPaused sends
 * VIDEO_PAUSE, each with a bundle built from the playback data, and every other event is ignored.
 */
package app.tracking

import app.player.events2.PlayerEvent
import playback2.PlaybackData

class UserEventsCollector(
    private val logger: PlayerEventsAnalyticsLogger,
    private val playbackData: PlaybackData
) {

    suspend operator fun invoke(item: PlayerEvent) {
         when (item) {
            is PlayerEvent.PlaybackStarted -> logger.sendEvent(VideoEvent.VIDEO_RESUME, logger.createPlaybackBundle(playbackData))
            is PlayerEvent.PlaybackPaused -> logger.sendEvent(VideoEvent.VIDEO_PAUSE, logger.createPlaybackBundle(playbackData))
            else -> { }
        }
    }

}
