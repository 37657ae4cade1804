/*
 * Turns a ProgressTimerCreator's size, anchor gravity and spacing into RootLayoutParams for the
 * player root layout. For positions other than CenterStart and CenterEnd, both horizontal margins
 * also grow by the seek bar thumb's size, truncated to whole pixels.
 */
package app.player.ui3

import app.player.controls.ProgressTimerCreator
import no.tv2.android.lib.commontoolkit.extensions.dpToPx
import no.tv2.android.lib.player.ui.creator.view.PlayerUIRootLayout.RootLayoutParams
import player.chapters.SumoPlayerControlsUISeekBarCreator

class PlayerRootLayoutParams {
    companion object {
        /**
         * These values are converted from dp to pixels once, when the companion object is first
         * used.
         */
        val sizeDp = 60.dpToPx()
        val marginDp = 18.dpToPx()
        val paddingDp = 12.dpToPx()

        fun createRootLayoutParams(
            timer: ProgressTimerCreator,
            seekBar: SumoPlayerControlsUISeekBarCreator
        ): RootLayoutParams {
            val size = timer.size
            val rootLp = RootLayoutParams(
                size.width,
                size.height
            )
            rootLp.gravity = timer.position.anchorGravity
            // Horizontal margins include the seekbar thumb size,
            // except for the CenterStart and CenterEnd positions
            val anchor = if (timer.position == ProgressTimerCreator.Alignment.CenterStart
                || timer.position == ProgressTimerCreator.Alignment.CenterEnd) {
                0
            } else {
                // Example: with a thumb size of 24.7 px and spacing.start of 8, marginStart is 24
                // + 8 = 32. At CenterStart it would be just 8.
                seekBar.thumb.size.toInt()
            }
            val spacing = timer.spacing
            rootLp.marginStart = anchor + spacing.start
            // The vertical margins take the spacing unchanged, whatever the position.
            rootLp.topMargin = spacing.top
            rootLp.marginEnd = anchor + spacing.end
            rootLp.bottomMargin = spacing.bottom
            return rootLp
        }
    }
}
