/*
 * Starts the playback, user and media-track collectors for one playback in a given scope. Each
 * logger call launches its flows and returns at once, so all three run side by side until the
 * scope ends.
 */
package app.tracking

import kotlinx.coroutines.CoroutineScope
import media.playback.events.PlayerEvents
import playback2.PlaybackData

class PlaybackTracking(private val tracker: PlayerEventsAnalyticsLogger, private val playbackEvents: PlayerEvents, private val playbackData: PlaybackData) {
  suspend fun track(playbackScope: CoroutineScope) {
    tracker.trackPlaybackEvents(playbackScope, playbackEvents, playbackData)
    tracker.trackUserEvents(playbackScope, playbackEvents, playbackData)
    tracker.trackMediaTracksEvents(playbackScope, playbackEvents.mediaTrackEvents, playbackData)
  }
}
