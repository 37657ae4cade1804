/*
 * Wraps a collector so that only values that are NextUpAction instances reach it; all other values
 * are dropped.
 */
package nextepisode

import app.nextup.state.NextUpAction
import kotlinx.coroutines.flow.FlowCollector

class ActionFilterCollector<T>(
    private val upstream: FlowCollector<T>,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        if (value is NextUpAction) {
            upstream.emit(value)
        }
    }
}
