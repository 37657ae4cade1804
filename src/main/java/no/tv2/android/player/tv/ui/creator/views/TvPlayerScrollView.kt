/*
 * A TV scroll view that scrolls all the way to the top or bottom when focus enters its first or
 * last child; children may draw outside their bounds.
 */
package no.tv2.android.player.tv.ui.creator.views

import android.content.Context
import android.view.View
import no.tv2.android.player.base.ui.creator.features.PlayerScrollCreator

class TvPlayerScrollView(context: Context) : PlayerScrollCreator.PlayerScrollView(context) {

    init {
        clipChildren = false
    }

    fun canScrollTo(position: Int): Boolean {
        return false
    }

    override fun requestChildFocus(child: View, focused: View) {
        super.requestChildFocus(child, focused)

        // Example: scrollY 300 with the first child focused scrolls by -300 back to the top, and
        // horizontal offset is reset too.
        if (scrollY != 0 && linearLayout.getChildAt(0)?.hasFocus() == true) {
            smoothScrollBy(0 - scrollX, 0 - scrollY)
        } else if (linearLayout.getChildAt(linearLayout.childCount - 1)?.hasFocus() == true) {
            // Aims for a scrollY equal to the view's height.
            smoothScrollBy(0 - scrollX, height - scrollY)
        }
    }
}
