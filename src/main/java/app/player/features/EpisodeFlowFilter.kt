package app.player.features

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow
import app.season.state.HeaderSeasonState

// 1. Filter Flow Wrapper: Transforms upstream flow into filtered flow
class EpisodeFlowFilter(
    private val upstream: StateFlow<Any?>
) : Flow<HeaderSeasonState.Valid> {

    // 2. Filter Collector: The actual filtering logic
    class EpisodeFlowFilterCollector(
        private val downstream: FlowCollector<HeaderSeasonState.Valid>
    ) : FlowCollector<Any?> {

        /**
         * Anything that is not HeaderSeasonState.Valid, including null, is dropped, and collection
         * keeps going.
         */
        override suspend fun emit(value: Any?) {
            // Only emit Valid headers to downstream
            when (value) {
                is HeaderSeasonState.Valid -> {
                    downstream.emit(value)
                }

                else -> {
                    // Ignore all other values
                }
            }
        }
    }

    /**
     * A new filter collector wraps each downstream collector. Collection never ends on its own
     * because the upstream is a StateFlow.
     */
    override suspend fun collect(collector: FlowCollector<HeaderSeasonState.Valid>) {
        // Collect from upstream and forward valid values to downstream
        val onEachIsValidHeader = EpisodeFlowFilterCollector(collector)
        upstream.collect(onEachIsValidHeader)
    }
}
