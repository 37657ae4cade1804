package app.player.epg

import kotlinx.coroutines.flow.FlowCollector
import player.PlayerEvent

/** Passes on only timeline change events. */
internal class FilterEpgFlow(
    private val upstream: FlowCollector<PlayerEvent.TimelineChanged>,
) : FlowCollector<PlayerEvent> {
    override suspend fun emit(value: PlayerEvent) {
        // Other event types are dropped silently; only TimelineChanged reaches the sink.
        if (value is PlayerEvent.TimelineChanged) upstream.emit(value)
    }
}
