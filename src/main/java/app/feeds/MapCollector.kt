package app.feeds

import kotlinx.coroutines.flow.FlowCollector

// Passes on the first value of each pair.
internal class MapCollector<T>(
    private val downstream: FlowCollector<T>,
) : FlowCollector<Pair<T, Boolean>> {
    /**
     * The flag is discarded, so any filtering on it has to happen before this collector.
     */
    override suspend fun emit(value: Pair<T, Boolean>) {
        downstream.emit(value.first)
    }
}
