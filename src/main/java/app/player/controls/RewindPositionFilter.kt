/*
 * Forwards only Position events to the wrapped collector and silently drops the rest, which keeps
 * RewindEnabledUpdate's cast from failing.
 */
package app.player.controls

import media.playback.events.PlayerEvent as PlaybackEvent
import kotlinx.coroutines.flow.FlowCollector

class RewindPositionFilter(
    private val downstream: FlowCollector<PlaybackEvent>,
) : FlowCollector<PlaybackEvent> {

    override suspend fun emit(value: PlaybackEvent) = when (value) {
        is PlaybackEvent.Position -> downstream.emit(value)
        else -> Unit
    }
}
