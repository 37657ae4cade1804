/*
 * Wraps a FlowCollector and passes on only PlayerEvent.Position values, dropping every other
 * value, including null.
 */
package app.tracking.welmerix

import kotlinx.coroutines.flow.FlowCollector
import media.playback.events.PlayerEvent

internal class FilteredFlowCollector(
    private val downstream: FlowCollector<Any?>
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        if (value is PlayerEvent.Position) {
            downstream.emit(value)
        }
    }
}
