package app.feed.ui

import android.view.View
import androidx.leanback.widget.FocusHighlight

/**
 * Zooms a focusable view in while it has focus and back out when it loses it, the way leanback's
 * search orb does. [zoomFactor] is one of leanback's FocusHighlight.ZOOM_FACTOR_* values
 * (ZOOM_FACTOR_NONE keeps the size).
 */
class OrbFocusListener(private val view: View, private val zoomFactor: Int) : View.OnFocusChangeListener {

    override fun onFocusChange(v: View, hasFocus: Boolean) {
        val scale = if (hasFocus) focusedScale() else 1f
        view.animate()
            .scaleX(scale)
            .scaleY(scale)
            .setDuration(view.resources.getInteger(androidx.leanback.R.integer.lb_search_orb_scale_duration_ms).toLong())
            .start()
    }

    private fun focusedScale(): Float {
        val fraction = when (zoomFactor) {
            FocusHighlight.ZOOM_FACTOR_SMALL -> androidx.leanback.R.fraction.lb_focus_zoom_factor_small
            FocusHighlight.ZOOM_FACTOR_MEDIUM -> androidx.leanback.R.fraction.lb_focus_zoom_factor_medium
            FocusHighlight.ZOOM_FACTOR_LARGE -> androidx.leanback.R.fraction.lb_focus_zoom_factor_large
            FocusHighlight.ZOOM_FACTOR_XSMALL -> androidx.leanback.R.fraction.lb_focus_zoom_factor_xsmall
            else -> return 1f
        }
        return view.resources.getFraction(fraction, 1, 1)
    }
}
