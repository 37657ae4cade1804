/*
 * Wraps a downstream collector and acts as a filter between a flow and that collector.
 */
package app.ui2

import kotlinx.coroutines.flow.FlowCollector
import player.state.EpgIdStreamEmitter

// Passes on only EpgIdEvent.Data values.
class FilteredFlowCollector<T>(
    private val upstream: FlowCollector<T>,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Any other value is dropped without an error, and the flow keeps emitting.
        if (value is EpgIdStreamEmitter.EpgIdEvent.Data) {
            upstream.emit(value)
        }
    }
}
