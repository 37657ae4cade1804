package player.seasons

import kotlinx.coroutines.flow.FlowCollector

/**
 * Wraps a collector; values of any other type are dropped without error.
 */
class FilteringSeasonCollector<T>(private val upstream: FlowCollector<T>) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Only season clicks are passed on downstream.
        if (value is SeasonClickEvent) {
            upstream.emit(value)
        }
    }
}
