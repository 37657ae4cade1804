/*
 * Narrows a stream of player events to PlaybackCompleted ones, forwarding those to the downstream
 * collector and discarding every other event type.
 */
package app.player.controls

import kotlinx.coroutines.flow.FlowCollector

class StreamInfoStateFilter(
    private val downstream: FlowCollector<app.player.events2.PlayerEvent.PlaybackCompleted>,
) : FlowCollector<app.player.events2.PlayerEvent> {

    override suspend fun emit(value: app.player.events2.PlayerEvent) = when (value) {
        is app.player.events2.PlayerEvent.PlaybackCompleted -> downstream.emit(value)
        else -> Unit
    }
}
