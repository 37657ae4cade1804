package player.core

import media.playback.events.VideoPlayer

/**
 * Hands a new player session to the player's UI components, so they follow that session from
 * now on.
 */
interface PlayerComponentsCoordinator {
    suspend fun attachSession(session: VideoPlayer)
}
