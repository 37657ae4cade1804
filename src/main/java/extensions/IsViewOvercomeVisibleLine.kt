package extensions

import android.view.View
import app.ui.extensions.isVisibleByPercent

/**
 * Whether the view is on screen past the given line: at least percent of its area is visible.
 */
fun isViewOvercomeVisibleLine(percent: Int, view: View): Boolean = view.isVisibleByPercent(percent)
