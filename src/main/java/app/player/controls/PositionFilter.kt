/*
 * Collector decorator that passes only PlayerEvent.Position values to the wrapped collector and
 * drops every other value.
 */
package app.player.controls

import kotlinx.coroutines.flow.FlowCollector
import media.playback.events.PlayerEvent

internal class PositionFilter<T>(private val upstream: FlowCollector<T>) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        if (value is PlayerEvent.Position) {
            upstream.emit(value)
        }
    }
}
