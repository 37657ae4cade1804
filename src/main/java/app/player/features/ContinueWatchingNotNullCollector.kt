/*
 * Forwards the current active item of each playback event downstream, but only on tablets; on
 * other devices nothing is emitted.
 */
package app.player.features

import kotlinx.coroutines.flow.FlowCollector
import no.tv2.android.player.base.ui.creator.features.PlayerContinueWatchingCreator
import media.playback.events.PlaybackDataEvent

internal class ContinueWatchingNotNullCollector<T>(
    private val upstream: FlowCollector<Any?>,
    private val creator: PlayerContinueWatchingCreator,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        val state = value as PlaybackDataEvent
        val data = if (creator.uiHelpers.deviceInfo.isTablet) state.currentActive else null
        // A null active item is dropped and never emitted.
        data?.let { upstream.emit(it) }
    }
}
