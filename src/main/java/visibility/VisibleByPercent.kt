package visibility

import android.view.View
import app.ui.extensions.isVisibleByPercent

/**
 * Whether at least percent of the view's area is on screen.
 */
fun isVisibleByPercent(percent: Int, view: View): Boolean = view.isVisibleByPercent(percent)
