package app.player.controls

import kotlinx.coroutines.flow.FlowCollector

class StreamInfoStateFilter(
    private val downstream: FlowCollector<stream.PlayerEvent.PlaybackCompleted>,
) : FlowCollector<stream.PlayerEvent> {

    /**
     * Narrows player events to PlaybackCompleted. All other events are dropped.
     */
    override suspend fun emit(value: stream.PlayerEvent) = when (value) {
        is stream.PlayerEvent.PlaybackCompleted -> downstream.emit(value)
        else -> Unit
    }
}
