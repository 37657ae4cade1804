/*
 * Subscribes the adapter to the player session's audio events in the given scope, so that each
 * event is processed against one ad tracker.
 */
package ads.yospace

import ads.vast.AdTracker
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

internal class AttachEventsCollector(
    private val adapter: YospacePlayerEventAdapter,
    private val session: AdTracker
) {
    internal suspend fun attach(scope: CoroutineScope) {
        // This is reset before collection starts, so the first Playing event after attaching is
        // seen as the start of the stream.
        adapter.started = false

        // Every emitted playback event is handed to the adapter
        adapter.playerSession.events.audioEvents
            .onEach { event ->
                adapter.processPlaybackEvent(
                    event = event,
                    session = session
                )
            }
            .launchIn(scope)
    }
}
