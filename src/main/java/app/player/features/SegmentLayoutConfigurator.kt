/*
 * Applies a fixed setup to a segment layout, written as a function type so an instance can be
 * invoked or passed like a lambda.
 */
package app.player.features

import android.view.View
import android.widget.LinearLayout
import no.tv2.android.lib.player.ui.creator.view.PlayerUISegmentLinearLayout

/**
 * Configures the [PlayerUISegmentLinearLayout] as a horizontal, non-focusable row that is
 * hidden from accessibility services.
 */
class SegmentLayoutConfigurator(private val layoutParams: LinearLayout.LayoutParams) :
    (PlayerUISegmentLinearLayout) -> Unit {
    override fun invoke(segmentV2LinearLayout: PlayerUISegmentLinearLayout) {
        with(segmentV2LinearLayout) {
            importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
            isFocusable = false
            orientation = LinearLayout.HORIZONTAL
            // Inside with, a bare layoutParams would name the view's own property, so the
            // qualifier selects the configurator's constructor value.
            layoutParams = this@SegmentLayoutConfigurator.layoutParams
        }
    }
}
