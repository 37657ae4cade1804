/*
 * Sets a play/pause button's icon and accessibility text from one player event, and records a
 * matching state on the button creator. The caller must invoke update again for each new event,
 * because nothing here listens for changes.
 */
package app.player.controls

import android.widget.ImageButton
import app.player.controls.PlayerControlsButtonCreator.PauseablePlayButtonCreator
import app.player.state.PlayPauseState

class PlayPauseIconUpdater(
    private val buttonState: PauseablePlayButtonCreator,
    private val playerState: media.playback.events.PlayerEvent,
    private val button: ImageButton
) {
    fun update() {
        // Only a Paused event shows the play icon; any other event shows pause, including events
        // that carry no player state.
        buttonState.state =
                if (playerState is media.playback.events.PlayerEvent.PlayerState.Paused) {
                    button.setImageDrawable(buttonState.playDrawable);
                    button.setContentDescription(buttonState.playContentDescription);
                    PlayPauseState.Playing;
                } else {
                    button.setImageDrawable(buttonState.pauseDrawable);
                    button.setContentDescription(buttonState.pauseContentDescription);
                    PlayPauseState.Paused;
                }
    }
}
