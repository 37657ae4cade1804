package app.tracking.welmerix

import kotlinx.coroutines.flow.FlowCollector
import media.playback.events.PlayerEvent

/**
 * Collects a stream of player events and passes only the position updates on to [collector];
 * every other event is dropped.
 */
class CollectorAdapter(
    private val collector: FlowCollector<PlayerEvent.Position>
) : FlowCollector<PlayerEvent> {

    override suspend fun emit(value: PlayerEvent) {
        if (value is PlayerEvent.Position) {
            collector.emit(value)
        }
    }
}
