package app.player.features

import kotlinx.coroutines.flow.FlowCollector
import player.state.PlaybackPosition
import playback.state.isLive
import playback2.PlaybackData

internal class ContinueWatchingFilterCollector<T>(
    private val upstream: FlowCollector<T>,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        val data = value as PlaybackData
        // Only non-live playback that does not start at position zero is passed on
        val show = !data.isLive() &&
            (data.extra.filterIsInstance<PlaybackPosition>().firstOrNull() as? PlaybackPosition.Vod)?.startPosition != 0L
        // A missing or non-Vod position gives null, which is not 0L, so such non-live data is
        // still emitted.
        if (show) {
            upstream.emit(value)
        }
    }
}
