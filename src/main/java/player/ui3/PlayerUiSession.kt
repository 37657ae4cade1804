package player.ui3

import media.playback.events.PlayerEvents
import media.playback.events.VideoPlayer
import rh.a2_2
import rh.g_2
import rh.h1
import wh.f

/**
 * Equality and copy use only playerSession; state and events are derived anew in init.
 */
data class PlayerUiSession(val playerSession: VideoPlayer) {

    val state: f
    val events: PlayerEvents

    init {
        val player = playerSession.sessionState.j0().c(h1.b_2)
        state = g_2.a(a2_2(player))
        events = playerSession.events
    }
}
