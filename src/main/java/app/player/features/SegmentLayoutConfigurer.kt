/*
 * Sets up the segmented overlay container as a horizontal row with the shared layout params,
 * keeping it out of focus and accessibility.
 */
package app.player.features

import android.view.View
import android.widget.LinearLayout
import no.tv2.android.lib.player.ui.creator.view.PlayerUISegmentLinearLayout

/**
 * Applies layout parameters to the segmented overlay container.
 */
class SegmentLayoutConfigurer(private val layoutParams: LinearLayout.LayoutParams) :
    Function1<PlayerUISegmentLinearLayout, Unit> {

    override fun invoke(layout: PlayerUISegmentLinearLayout) {
        with(layout) {
            // This hides only the container itself from accessibility services; its children can
            // still be reported.
            importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
            isFocusable = false
            orientation = LinearLayout.HORIZONTAL
            this.layoutParams = this@SegmentLayoutConfigurer.layoutParams
        }
    }
}
