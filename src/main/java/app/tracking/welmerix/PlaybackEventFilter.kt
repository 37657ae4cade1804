/*
 * Passes only Playing player states on to the wrapped collector and silently drops every other
 * value.
 */
package app.tracking.welmerix

import kotlinx.coroutines.flow.FlowCollector
import media.playback.events.PlayerEvent.PlayerState.Playing as PlayingPlayerState

class PlaybackEventFilter<T>(private val upstream: FlowCollector<T>) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        if (value is PlayingPlayerState) {
            upstream.emit(value)
        }
    }
}
