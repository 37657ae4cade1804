package app.feeds

import kotlinx.coroutines.flow.FlowCollector

// Passes a pair on only when its flag is set.
internal class FilterCollector<T>(
    private val downstream: FlowCollector<Pair<T, Boolean>>,
) : FlowCollector<Pair<T, Boolean>> {
    override suspend fun emit(value: Pair<T, Boolean>) {
        // A pair with a false flag is dropped, not passed on.
        if (value.second) {
            downstream.emit(value)
        }
    }
}
