/*
 * Forwards each next-up action to the player UI session's event dispatcher.
 */
package app.player.features

import app.nextup.state.NextUpAction
import player.ui3.PlayerUiSession

class ActionEventHandler(private val session: PlayerUiSession): (NextUpAction) -> Unit {
    override fun invoke(actionEvent: NextUpAction) {
        session.events.dispatch(actionEvent)
    }
}
