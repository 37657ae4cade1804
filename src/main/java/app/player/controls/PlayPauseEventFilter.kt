/*
 * Passes only Paused and Playing player-state events to the wrapped collector and drops everything
 * else, so downstream never sees other event types.
 */
package app.player.controls

import media.playback.events.PlayerEvent as PlaybackEvent
import kotlinx.coroutines.flow.FlowCollector

class PlayPauseEventFilter(
    private val downstream: FlowCollector<PlaybackEvent>,
) : FlowCollector<PlaybackEvent> {

    override suspend fun emit(value: PlaybackEvent) =
        when (value) {
            is PlaybackEvent.PlayerState.Paused,
            is PlaybackEvent.PlayerState.Playing -> downstream.emit(value)
            else -> Unit
        }
}
