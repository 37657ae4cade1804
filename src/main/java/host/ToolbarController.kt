package host

import no.tv2.android.phone.ui.customview.ToolbarContainer
import no.tv2.android.phone.ui.customview.Tv2Toolbar

/**
 * The host's toolbar as a page drives it: shown, and its background and title faded in as the page
 * scrolls (0 transparent, 1 opaque).
 */
class ToolbarController(private val container: ToolbarContainer, private val toolbar: Tv2Toolbar) {

    fun show() {
        toolbar.setToolbarVisibility(true)
    }

    fun setBackgroundAlpha(alpha: Float) {
        container.setToolbarBackgroundAlpha(alpha, false)
    }

    fun setTitleAlpha(alpha: Float, animate: Boolean) {
        if (animate) {
            toolbar.titleView.animate().alpha(alpha).start()
        } else {
            toolbar.setToolbarTextAlpha(alpha)
        }
    }
}
