/*
 * Wraps an upstream playback-state flow as a cold flow, so each collect starts a fresh upstream
 * collection and forwards Playing states in their original order.
 */
package player.core

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import no.PlaybackState

// Passes on only the Playing states of the upstream flow.
class CastStateFlow(
    private val upstream: Flow<PlaybackState>,
) : Flow<PlaybackState.Playing> {
    override suspend fun collect(collector: FlowCollector<PlaybackState.Playing>) {
        // Emitting inside the upstream lambda means a slow collector suspends the upstream.
        upstream.collect {
            when (it) {
                is PlaybackState.Playing -> {
                    collector.emit(it)
                }
                else -> Unit
            }
        }
    }
}
