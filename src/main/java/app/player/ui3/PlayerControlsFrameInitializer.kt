/*
 * Anchors the player controls frame to the bottom of its parent, at full width and only as tall as
 * its content.
 */
package app.player.ui3

import android.view.Gravity
import android.widget.FrameLayout
import no.tv2.android.player.base.ui.creator.features.PlayerControlsFrameCreator.PlayerControlsFrameLayout

object PlayerControlsFrameInitializer : (PlayerControlsFrameLayout) -> Unit {
    override fun invoke(controlsFrame: PlayerControlsFrameLayout) {
        val frameLp = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.WRAP_CONTENT
        )
        frameLp.gravity = Gravity.BOTTOM
        // Replaces any layout params the frame already had.
        controlsFrame.layoutParams = frameLp
    }
}
