/*
 * Forwards a Pair only when its Boolean second is true and its first is NavigationState.Valid; a
 * non-Pair value or a non-Boolean second throws on the cast.
 */
package app.factory2

import app.content4.NavigationState
import kotlinx.coroutines.flow.FlowCollector

class PlaybackKickFilter<T>(
    private val upstream: FlowCollector<T>,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        value as Pair<*, *>
        val shouldKickPlayback = value.second as Boolean
        val navigationState = value.first
        if (shouldKickPlayback && navigationState is NavigationState.Valid) {
            upstream.emit(value)
        }
    }
}
