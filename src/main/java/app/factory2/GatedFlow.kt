package app.factory2

import app.ui.state.AuthState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import usecase.AdditionalToolbarUseCase

/**
 * Passes on the toolbar's auth states only while the use case's gate is enabled; values that
 * arrive while it is closed are dropped.
 */
class GatedFlow(
    private val upstream: Flow<AuthState>,
    private val source: AdditionalToolbarUseCase,
) : Flow<AuthState> {
    override suspend fun collect(collector: FlowCollector<AuthState>) =
        upstream.collect { state ->
            if (source.gate.isEnabled()) collector.emit(state)
        }
}
