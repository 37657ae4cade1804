package controls

import app.player.events2.PlayerEvent
import seeking.SeekAction

/** Playback actions the viewer takes with the remote's keys, sent as UI events of the session. */
sealed interface PlaybackEvent : PlayerEvent {

    /** A seek or skip in the direction [action] names. */
    data class Seek(val action: SeekAction) : PlaybackEvent
}
