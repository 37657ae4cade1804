/*
 * Wraps a flow collector and forwards every emitted kids-profile confirmation event except those
 * whose result is Dismissed.
 */
package fenlaro

import events.KidsProfileConfirmationEventType
import events.ProfileResult
import kotlinx.coroutines.flow.FlowCollector

class FilteringCollector<T : KidsProfileConfirmationEventType>(
    private val upstream: FlowCollector<T>
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        if (value.result != ProfileResult.Dismissed) {
            upstream.emit(value)
        }
    }
}
