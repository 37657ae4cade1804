/*
 * Enables or disables a seek button from one position event, enabling it only while playback is
 * more than a fixed margin before the end.
 */
package app.player.controls

import android.widget.ImageButton
import media.playback.events.PlayerEvent

internal class ForwardButtonEnabler(
    private val button: ImageButton,
    private val playerState: PlayerEvent
) {
    fun updateEnabled() {
        playerState as PlayerEvent.Position
        // Example: duration 60000 and position 55000 give 55000 < 55000, which is false, so the
        // button is disabled; position 54999 enables it.
        button.isEnabled = playerState.playbackPosition < (playerState.duration - FORWARD_TRESHOLD_IN_MILLISECONDS)
    }

    private companion object {
        const val FORWARD_TRESHOLD_IN_MILLISECONDS = 5000
    }
}
