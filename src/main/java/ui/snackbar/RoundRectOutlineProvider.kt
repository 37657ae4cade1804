/*
 * Outlines a view as a rounded rectangle over its full bounds using a mutable radius, which
 * OutlineRadiusProperty changes; a null outline is ignored.
 */
package ui.snackbar

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider

internal class RoundRectOutlineProvider(
    var radius: Int,
    val view: View
) : ViewOutlineProvider() {

    override fun getOutline(view: View, outline: Outline?) {
        outline?.setRoundRect(0, 0, view.width, view.height, radius.toFloat())
    }
}
