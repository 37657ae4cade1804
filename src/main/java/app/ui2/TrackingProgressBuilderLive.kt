/*
 * Tracks live-playback progress. onPlaybackEvent stores the live timestamp and duration,
 * reportProgress copies EPG ids from the emitter's Data events into contentId, and currentProgress
 * combines all three into a PlaybackSource.Live.
 */
package app.ui2

import app.player2.PlaybackSource
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.filterIsInstance
import media.playback.events.PlayerEvent
import player.state.EpgIdStreamEmitter
import player.state.EpgIdStreamEmitter.EpgIdEvent

class TrackingProgressBuilderLive(
        private val epgIdStateProvider: EpgIdStreamEmitter?,
) : TrackingProgressBuilder {

    private var position: Long? = null
    private var duration: Long? = 0L
    private var contentId: String? = null

    override suspend fun reportProgress() {
        // With no emitter there is nothing to collect, so this returns at once; otherwise collect
        // suspends for as long as the stream keeps running.
        val noFallback = epgIdStateProvider?.stream() ?: return
        noFallback.filterIsInstance<EpgIdEvent.Data>().collect(ProgressCollector())
    }

    override fun currentProgress(): PlaybackSource? {
        val latestPosition = position ?: return null
        // Null is returned both before the first position event and for a negative timestamp such
        // as -1.
        if (latestPosition < 0) return null
        return PlaybackSource.Live(
                latestPosition,
                duration ?: 0,
                contentId
        )
    }

    override fun onPlaybackEvent(event: PlayerEvent.Position) {
        position = event.livePositionTimestamp
        duration = event.contentDuration
    }

    private inner class ProgressCollector : FlowCollector<EpgIdEvent.Data> {
        override suspend fun emit(value: EpgIdEvent.Data) {
            contentId = value.epgId
        }
    }
}
