/*
 * Feeds each player event from a flow to the tracker, each in its own coroutine in the given
 * scope.
 */
package app.analytics

import media.playback.events.PlayerEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import kotlinx.coroutines.CoroutineScope

internal class PlaybackEventsCollector(
    private val scope: CoroutineScope,
    private val tracker: PlayerEventTracker
) {
    suspend fun collect(updates: Flow<PlayerEvent>) {
        updates
            .collect {
                // Launching means collection never waits for processing.
                scope.launch { tracker.processPlaybackEvent(it) }
            }
    }
}
