/*
 * Wraps an upstream flow of season-and-episode states so that each emitted value passes through
 * the view model's header addition before it reaches the downstream collector.
 */
package app.detail

import app.detail.entities.DetailSeasonAndEpisodesState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class MappedDetailFlow(
    private val upstream: Flow<DetailSeasonAndEpisodesState>,
    private val viewModel: DetailViewModel
) : Flow<DetailSeasonAndEpisodesState>
{
    /**
     * Receives values one at a time in upstream order, so the mapping runs in the upstream's
     * collecting coroutine.
     */
    private class MappedDetailCollector(
        private val downstream: FlowCollector<DetailSeasonAndEpisodesState>,
        private val viewModel: DetailViewModel
    ) : FlowCollector<DetailSeasonAndEpisodesState> {
        override suspend fun emit(value: DetailSeasonAndEpisodesState) =
            downstream.emit(viewModel.addDetailSpecificHeaders(value))
    }
    override suspend fun collect(collector: FlowCollector<DetailSeasonAndEpisodesState>) = upstream
        .collect(MappedDetailCollector(collector, viewModel))
}
