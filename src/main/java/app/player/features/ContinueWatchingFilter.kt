/*
 * Drops any playback data whose extras include EmptyPlayerCallback and passes everything else on
 * unchanged.
 */
package app.player.features

import player.defaults.EmptyPlayerCallback
import kotlinx.coroutines.flow.FlowCollector
import playback2.PlaybackData

class ContinueWatchingFilter<T>(private val upstream: FlowCollector<T>) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        val data = value as PlaybackData
        if (data.extra.contains(EmptyPlayerCallback)) {
            return
        } else {
            upstream.emit(value)
        }
    }
}
