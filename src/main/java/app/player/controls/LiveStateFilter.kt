/*
 * Collector decorator that forwards only SeekStart, Playing and Paused player events downstream
 * and drops every other value, including values that are not PlayerEvents.
 */
package app.player.controls

import kotlinx.coroutines.flow.FlowCollector
import media.playback.events.PlayerEvent

internal class LiveStateFilter<T>(private val upstream: FlowCollector<T>) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        if (value is PlayerEvent.SeekStart || value is PlayerEvent.PlayerState.Playing || value is PlayerEvent.PlayerState.Paused) {
            upstream.emit(value)
        }
    }
}
