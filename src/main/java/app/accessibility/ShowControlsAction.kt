/*
 * Wraps a UI session as a no-argument action dispatching PlaybackStopped on its player session's
 * events.
 */
package app.accessibility

import app.player.events2.PlayerEvent
import player.ui3.PlayerUiSession

class ShowControlsAction(
    private val uiSession: PlayerUiSession,
) : () -> Unit {
    override fun invoke() {
        uiSession.playerSession.events.dispatch(PlayerEvent.PlaybackStopped)
    }
}
