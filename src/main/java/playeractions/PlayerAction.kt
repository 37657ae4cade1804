package playeractions

import app.dialog2.DialogResult

/**
 * An action the TV player's controls hand to the player screen; other features (such as the
 * participant selection) send their own kinds along the same path.
 */
interface PlayerAction : app.player.events2.PlayerEvent {
    /** Leave the player. */
    object Exit : PlayerAction

    /** Show the error, with retry and exit. */
    data class Error(val error: DialogResult) : PlayerAction

    /** Show the message briefly, then leave the player. */
    data class Flash(val message: String) : PlayerAction

    /** Show the dialog over the player. */
    data class Dialog(val content: DialogResult) : PlayerAction
}
