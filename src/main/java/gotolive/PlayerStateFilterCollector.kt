/*
 * Passes only PlayerState values from an untyped stream downstream, with an unchecked cast to T.
 */
package gotolive

import kotlinx.coroutines.flow.FlowCollector

class PlayerStateFilterCollector<T>(
    private val downstream: FlowCollector<T?>,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        if (value is PlayerState) {
            downstream.emit(value as T)
        }
    }
}
