package player.actions

import app.player.view.PlayerViewCreator

/**
 * An action the viewer took on the player controls.
 */
sealed class PlayerUserAction {
    /** A control button was clicked; its item names the button. */
    data class ButtonClicked(val item: PlayerViewCreator.NamedItem) : PlayerUserAction()
}
