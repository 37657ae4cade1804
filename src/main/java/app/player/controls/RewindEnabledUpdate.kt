/*
 * Enables the button only for positive playback positions; the event must be a Position, or the
 * cast throws.
 */
package app.player.controls

import android.widget.ImageButton
import media.playback.events.PlayerEvent as PlaybackEvent

class RewindEnabledUpdate(
    private val button: ImageButton,
    private val position: PlaybackEvent,
) {

    suspend fun run() {
        button.isEnabled = (position as PlaybackEvent.Position).playbackPosition > 0
    }
}
