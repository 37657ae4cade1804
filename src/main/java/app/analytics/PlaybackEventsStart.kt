/*
 * Starts playback-event tracking by passing the tracker its own player events and this scope.
 */
package app.analytics

import kotlinx.coroutines.CoroutineScope

class PlaybackEventsStart(
    private val scope: CoroutineScope,
    private val tracker: PlayerEventTracker,
) {
    fun start() {
        tracker.playbackEvents(scope, tracker.playerEvents)
    }
}
