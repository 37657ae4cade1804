package playbacksave

import app.playback.save.PlaybackStateHolder
import media.playback.events.PlayerEvent

/**
 * Keeps the saved playback position up to date from the player's position events; other events
 * change nothing.
 */
class EventSaveCoroutine(private val playbackStateSave: PlaybackStateHolder) {
    operator fun invoke(event: Any) {
        if (event is PlayerEvent.Position) {
            playbackStateSave.state.updatePosition(event)
        }
    }
}
