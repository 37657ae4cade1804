/*
 * Wraps a typed collector so it can collect a stream of any values: only VideoTimelineChanged
 * events are passed on, and all others are dropped.
 */
package app.player.epg2

import kotlinx.coroutines.flow.FlowCollector
import media.playback.events.PlayerEvent

class EpgFilteringFlow(
    private val upstream: FlowCollector<PlayerEvent.VideoTimelineChanged>
) : FlowCollector<Any?>  {
    override suspend fun emit(value: Any?) {
        if(value is PlayerEvent.VideoTimelineChanged)
            upstream.emit(value)
    }

}
