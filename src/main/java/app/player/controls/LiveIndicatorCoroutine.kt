/*
 * Applies one player event to the live indicator button, switching between an inactive look with
 * the animation stopped and an active look with the animation running. run() is synchronous and
 * changes the view, so callers invoke it on the main thread.
 */
package app.player.controls

import android.widget.ImageButton
import app.player.controls.PlayerControlsButtonCreator.LiveIndicatorButtonCreator
import media.playback.events.PlayerEvent

internal class LiveIndicatorCoroutine(
    private val state: PlayerEvent,
    private val button: ImageButton,
    private val owner: LiveIndicatorButtonCreator
) {
    fun run() {
        // SeekStart and Paused mean inactive; any other event, which after LiveStateFilter can
        // only be Playing, takes the active branch.
        if (state is PlayerEvent.SeekStart || state is PlayerEvent.PlayerState.Paused) {
            button.imageTintList = owner.liveIndicatorColorListInactive
            owner.stopAnimation(button)

            // The default background is restored only when an active one exists, so buttons
            // without one keep their current background.
            if (owner.activeBackground != null) {
                button.background = owner.defaultBackground
            }
        } else {
            button.imageTintList = owner.liveIndicatorColorListActive
            owner.startAnimation(button)

            owner.activeBackground?.let { background ->
                button.background = background
            }
        }
    }
}
