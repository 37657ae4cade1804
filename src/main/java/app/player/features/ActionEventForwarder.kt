/*
 * Forwards each PlayerEvent it is invoked with, unchanged, to the session's event dispatcher.
 */
package app.player.features

import player.ui3.PlayerUiSession
import app.player.events2.PlayerEvent

class ActionEventForwarder(
    private val dispatcher: PlayerUiSession
) : (PlayerEvent) -> Unit {

    @Suppress("ConvertFunctionToLambda")

    override fun invoke(actionEvent: PlayerEvent) {
        dispatcher.events.dispatch(actionEvent)
    }

}
