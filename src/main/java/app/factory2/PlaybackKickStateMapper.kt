/*
 * Emits the navigationMultistream of each pair's Valid navigation state; the cast throws for any
 * other state, so values must first pass PlaybackKickFilter.
 */
package app.factory2

import app.content4.NavigationState
import kotlinx.coroutines.flow.FlowCollector
import navigation3.NavigationMultistream

class PlaybackKickStateMapper<T>(
    private val upstream: FlowCollector<NavigationMultistream>,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        value as Pair<*, *>
        val navigationState = value.first as NavigationState.Valid
        val stream = navigationState.navigationMultistream
        upstream.emit(stream)
    }
}
