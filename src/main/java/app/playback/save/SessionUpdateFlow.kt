/*
 * Narrows a player event flow to position events only. It wraps each downstream collector in a
 * filter that forwards matching values and drops the rest.
 */
package app.playback.save

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import media.playback.events.PlayerEvent

class SessionUpdateFlow(
    private val upstream: Flow<PlayerEvent>
) : Flow<PlayerEvent.Position> {

    private class FilteredCollector(
        private val collector: FlowCollector<PlayerEvent.Position>
    ) : FlowCollector<PlayerEvent> {
        override suspend fun emit(value: PlayerEvent) {
            if (value is PlayerEvent.Position) {
                collector.emit(value)
            }
        }

    }

    /**
     * Each collect call starts its own collection of the upstream flow.
     */
    override suspend fun collect(collector: FlowCollector<PlayerEvent.Position>) {
        upstream.collect(FilteredCollector(collector))
    }
}
