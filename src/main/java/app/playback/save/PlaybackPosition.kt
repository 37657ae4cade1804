/*
 * Holds a mutable saved playback position, either a live timestamp or an on-demand content offset,
 * which each subtype overwrites from a player position event.
 */
package app.playback.save

import com.google.android.exoplayer2.C
import media.playback.events.PlayerEvent

sealed class PlaybackPosition {

    // C.TIME_UNSET marks a position that is not set yet
    data class Live(var liveTimestamp: Long = C.TIME_UNSET) : PlaybackPosition() {
        override fun updateFrom(position: PlayerEvent.Position) {
            this.liveTimestamp = position.livePositionTimestamp
        }
    }

    data class Vod(var positionInMs: Long = C.TIME_UNSET) : PlaybackPosition() {
        override fun updateFrom(position: PlayerEvent.Position) {
            this.positionInMs = position.contentPosition
        }
    }

    /**
     * Each subtype copies only its own field from the event and ignores the other position value.
     */
    abstract fun updateFrom(position: PlayerEvent.Position)

    companion object
}
