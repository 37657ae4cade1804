/*
 * Narrows an untyped event flow to SubtitleTracksChanged values. It is a cold flow that subscribes
 * to the upstream each time it is collected and passes matches on in order.
 */
package app.player.controls

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import media.playback.events.PlayerEvent

class SubtitleTrackEventFlow(
    private val upstream: Flow<Any>
) : Flow<PlayerEvent.SubtitleTracksChanged> {
    override suspend fun collect(collector: FlowCollector<PlayerEvent.SubtitleTracksChanged>) {
        upstream.collect(SubtitleTrackEventFilter(collector))
    }

    private class SubtitleTrackEventFilter(
        private val collector: FlowCollector<PlayerEvent.SubtitleTracksChanged>
    ) : FlowCollector<Any> {
        override suspend fun emit(value: Any) {
            // Other values are dropped, and the downstream collector is not called for them.
            if (value is PlayerEvent.SubtitleTracksChanged) {
                collector.emit(value)
            }
        }
    }
}
