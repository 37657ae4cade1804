package participants

import normefen.PrePostSponsUiState
import app.flow.f
import app.flow.g_2

/**
 * Forwards only the values its collector lets through, so every other upstream state is dropped.
 */
class PreSponsFilterFlow(private val upstream: f<PrePostSponsUiState>) : f<PrePostSponsUiState> {
    override suspend fun b(collector: g_2<PrePostSponsUiState>) {
        // Each collection of this flow collects the upstream through a fresh filtering collector.
        upstream.b(PreSponsFilterCollector(collector))
    }

    class PreSponsFilterCollector(private val downstream: g_2<PrePostSponsUiState>) : g_2<PrePostSponsUiState> {
        override suspend fun a(value: PrePostSponsUiState) {
            // Only hide states without a pre-roll pass through
            if (value is PrePostSponsUiState.Hide && !value.preAvailable) {
                downstream.a(value)
            }
        }
    }
}
