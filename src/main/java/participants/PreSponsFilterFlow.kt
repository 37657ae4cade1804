/*
 * Wraps an upstream flow of PrePostSponsUiState and forwards only Hide states whose preAvailable
 * is false, dropping every other value. Each collect call subscribes to the upstream through a new
 * filtering collector.
 */
package participants

import normefen.PrePostSponsUiState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PreSponsFilterFlow(private val upstream: Flow<PrePostSponsUiState>) : Flow<PrePostSponsUiState> {
    override suspend fun collect(collector: FlowCollector<PrePostSponsUiState>) {
        upstream.collect(PreSponsFilterCollector(collector))
    }

    /**
     * Values that fail the check are dropped, so downstream may receive nothing at all.
     */
    class PreSponsFilterCollector(private val downstream: FlowCollector<PrePostSponsUiState>) : FlowCollector<PrePostSponsUiState> {
        override suspend fun emit(value: PrePostSponsUiState) {
            // Only hide states without a pre-roll pass through
            if (value is PrePostSponsUiState.Hide && !value.preAvailable) {
                downstream.emit(value)
            }
        }
    }
}
