/*
 * Hands a player session to the components coordinator by delegating to attachSession.
 */
package player.core

import media.playback.events.VideoPlayer

class ComponentsSessionAttacher(
    private val coordinator: PlayerComponentsCoordinator,
) {
    suspend fun attach(session: VideoPlayer) {
        coordinator.attachSession(session)
    }
}
