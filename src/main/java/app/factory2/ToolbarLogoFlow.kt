package app.factory2

import app.ui.state.NavigationTarget
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import no.tv2.android.domain.entities.AmediaData
import kotlinx.coroutines.flow.StateFlow

/**
 * Maps each AmediaData to a NavigationTarget. A null logo gives NoTarget instead of being skipped,
 * so every upstream value produces exactly one emission.
 */
class ToolbarLogoFlow(
    private val upstream: StateFlow<AmediaData>,
) : Flow<NavigationTarget> {
    override suspend fun collect(collector: FlowCollector<NavigationTarget>) {
        upstream.collect(
            ToolbarLogoCollector(collector),
        )
    }

    class ToolbarLogoCollector(
        private val collector: FlowCollector<NavigationTarget>,
    ) : FlowCollector<AmediaData> {
        override suspend fun emit(value: AmediaData) {
            collector.emit(value.logo?.let { NavigationTarget.Web(it) } ?: NavigationTarget.NoTarget)
        }
    }
}
