package player.ui3

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import media.playback.events.PlayerEvents
import media.playback.events.VideoPlayer

/**
 * Equality and copy use only playerSession; state and events are derived anew in init.
 */
data class PlayerUiSession(val playerSession: VideoPlayer) {

    /** A child scope of the player session: it ends with the session, or on its own when cancelled. */
    val state: CoroutineScope
    val events: PlayerEvents

    init {
        val player = playerSession.scope.coroutineContext[Job]
        state = CoroutineScope(playerSession.scope.coroutineContext + SupervisorJob(player))
        events = playerSession.events
    }
}
