package player.seasons

import kotlinx.coroutines.flow.FlowCollector

/**
 * Collector that can filter on type of event
 */
class TypeFilteringCollector(private val upstream: FlowCollector<Any?>) : FlowCollector<Any?> {

    /**
     * Only NoOpEvent reaches upstream; every other value, including null, is dropped.
     */
    override suspend fun emit(value: Any?) {
        if (value is NoOpEvent)
            upstream.emit(value)
    }
}
