/*
 * Narrows an untyped flow to its ResolvedAction values by wrapping each collector in a filter when
 * collection starts; listenForNextEpisode relies on this for its cast to ResolvedAction.
 */
package player.core

import app.nextup.state.NextUpState.ResolvedAction
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// ─────────────────────────────────────────────────────────────────────────────
// NextEpisodeFlow
//    Forwards only ResolvedAction emissions.
// ─────────────────────────────────────────────────────────────────────────────

internal class NextEpisodeFlow(
    private val upstream: Flow<Any>,
) : Flow<Any> {
    override suspend fun collect(collector: FlowCollector<Any>) {
        upstream.collect(NextEpisodeCollector(collector))
    }

    private class NextEpisodeCollector(
        private val downstream: FlowCollector<Any>,
    ) : FlowCollector<Any> {
        override suspend fun emit(value: Any) {
            // Any other value is dropped without reaching downstream.
            if (value is ResolvedAction) downstream.emit(value)
        }
    }
}
