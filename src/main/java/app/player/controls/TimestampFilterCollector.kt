/*
 * Forwards only PlayerEvent.Position values to the downstream collector and drops every other
 * emitted value.
 */
package app.player.controls

import kotlinx.coroutines.flow.FlowCollector
import media.playback.events.PlayerEvent

class TimestampFilterCollector<T>(private val downstream: FlowCollector<T>) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        when (value) {
            is PlayerEvent.Position -> downstream.emit(value)
            else -> Unit
        }
    }
}
