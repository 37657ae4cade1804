package app.playback.save

import media.playback.events.PlayerEvent

/**
 * Fields are var so updateFrom can overwrite them without replacing the owning Asset.
 */
sealed class PlaybackPosition {

    // -9223372036854775807L marks a position that is not set yet
    data class Live(var liveTimestamp: Long = -9223372036854775807L) : PlaybackPosition() {
        override fun updateFrom(position: PlayerEvent.Position) {
            this.liveTimestamp = position.livePositionTimestamp
        }
    }

    /**
     * Vod takes contentPosition from each event, while Live takes livePositionTimestamp.
     */
    data class Vod(var positionInMs: Long = -9223372036854775807L) : PlaybackPosition() {
        override fun updateFrom(position: PlayerEvent.Position) {
            this.positionInMs = position.contentPosition
        }
    }

    abstract fun updateFrom(position: PlayerEvent.Position)

    companion object
}
