/*
 * Narrows a stream of player events to timeline changes before a typed collector receives them.
 */
package app.player.epg

import kotlinx.coroutines.flow.FlowCollector
import media.playback.events.PlayerEvent

/** Passes on only timeline change events. */
internal class FilterEpgFlow(
    private val upstream: FlowCollector<PlayerEvent.VideoTimelineChanged>,
) : FlowCollector<PlayerEvent> {
    /**
     * Other event types are dropped, and nothing is emitted for them.
     */
    override suspend fun emit(value: PlayerEvent) {
        if (value is PlayerEvent.VideoTimelineChanged) upstream.emit(value)
    }
}
