package userevents

import app.player.controls.PlayerControlsButtonCreator

/**
 * What the viewer did on the player controls, as the player's user event stream carries it.
 */
sealed class PlayerUserEvent {
    /** A control button was clicked. */
    data class ButtonClicked(val button: PlayerControlsButtonCreator) : PlayerUserEvent()

    /** The viewer dragged the seek bar to [progress]. */
    data class SeekBarChanged(val progress: Int) : PlayerUserEvent()
}
