/*
 * Narrows the enabled-gated event flow down to position events alone, typed as such for downstream
 * collectors.
 */
package player.chapters

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import media.playback.events.PlayerEvent

class ProgressEventTypeFilter(
    private val source: ProgressEventFilter,
) : Flow<PlayerEvent.Position> {
    override suspend fun collect(collector: FlowCollector<PlayerEvent.Position>) {
        // Other event types are silently skipped.
        source.collect { playerEvent -> if (playerEvent is PlayerEvent.Position) collector.emit(playerEvent) }
    }
}
