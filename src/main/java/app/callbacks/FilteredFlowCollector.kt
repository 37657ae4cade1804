package app.callbacks

import app.profile.event.ProfileSelectorEvent
import kotlinx.coroutines.flow.FlowCollector

/**
 * A thin filter wrapper around another [FlowCollector] that only propagates elements
 * that are instances of [ProfileSelectorEvent].
 *
 * @param T The type of elements emitted by the source flow.
 * @param downstream The downstream collector to forward filtered values to.
 */
class FilteredFlowCollector<T>(
    private val downstream: FlowCollector<T>
) : FlowCollector<T> {
    /**
     * Filtering uses the runtime type, whatever T is.
     */
    override suspend fun emit(value: T) {
        // Non-matching values are dropped without error, and collection continues.
        if (value is ProfileSelectorEvent) {
            downstream.emit(value)
        }
    }
}
