package app.player.controls

import androidx.appcompat.widget.AppCompatImageButton
import player.ui3.PlayerUiSession

/**
 * Runs the creator's click action, if it has one, against the button and the session's events.
 *
 * @param button The [AppCompatImageButton] the click action works on.
 * @param session The current session context.
 * @param creator The creator object containing the logic for the button's functionality.
 */
class ButtonBuildJob(
    private val creator: PlayerControlsButtonCreator,
    private val button: AppCompatImageButton,
    private val session: PlayerUiSession,
) {

    suspend fun run() {
        // With no click action this returns at once. Otherwise the action collects the session's
        // events for this button and may suspend.
        creator.clickAction?.collectEvents(button, session.events)
    }
}
