/*
 * Converts a ProgressTimerCreator's size, anchor gravity and spacing into FrameLayout params for
 * the TV controls. Unlike the phone root params, the margins come straight from the spacing, with
 * no seek bar thumb width added.
 */
package ui.tv.creator

import android.widget.FrameLayout
import app.player.controls.ProgressTimerCreator
import no.tv2.android.lib.commontoolkit.extensions.dpToPx

class ControlsLayoutParams {

    companion object {
        /**
         * Pixel values converted once from 60 and 18 dp, when the companion is first used.
         */
        val sizeDp = 60.dpToPx()
        val marginDp = 18.dpToPx()

        fun createLayoutParams(
            timer: ProgressTimerCreator
        ): FrameLayout.LayoutParams {
            val size = timer.size
            val frameLp = FrameLayout.LayoutParams(
                size.width,
                size.height
            )
            frameLp.gravity = timer.position.anchorGravity
            val spacing = timer.spacing
            frameLp.marginStart = spacing.start
            frameLp.topMargin = spacing.top
            frameLp.marginEnd = spacing.end
            frameLp.bottomMargin = spacing.bottom
            return frameLp
        }
    }
}
