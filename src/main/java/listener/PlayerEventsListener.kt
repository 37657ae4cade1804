package listener

import app.playback5.PlaybackState
import kotlinx.coroutines.flow.MutableStateFlow
import player.ui3.PlayerUiSession

/**
 * Follows a player session's events and keeps what is playing, content or an ad, and whether it
 * is paused.
 */
interface PlayerEventsListener {
    val playbackState: MutableStateFlow<PlaybackState>

    /** Follows the session's playback events until the calling coroutine is cancelled. */
    suspend fun collectPlayerEvents(session: PlayerUiSession)
}
