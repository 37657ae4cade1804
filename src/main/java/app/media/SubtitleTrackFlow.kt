/*
 * Passes on only the PlayerEvent.SubtitleTracksChanged values of an upstream flow of untyped
 * values.
 */
package app.media

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import media.playback.events.PlayerEvent

class SubtitleTrackFlow(
    private val upstream: Flow<Any>,
) : Flow<Any> {

    class SubtitleTrackCollector(private val collector: FlowCollector<Any>) : FlowCollector<Any> {
        override suspend fun emit(value: Any) {
            // Any other value is silently dropped, and nothing reaches the wrapped collector for
            // it.
            when(value) {
                is PlayerEvent.SubtitleTracksChanged -> {
                    collector.emit(value)
                }
                else -> {}
            }
        }
    }

    override suspend fun collect(collector: FlowCollector<Any>) {
        upstream.collect(SubtitleTrackCollector(collector))
    }
}
