/*
 * Restores focus and interaction when the menu transition ends: it clears the pending transition
 * token, tells the adapter, and re-enables grid input. With the headers closed, focus goes to the
 * main fragment's view; with them open, it goes to the menu.
 */
package app.tv.main

import android.view.View
import androidx.leanback.transition.TransitionListener
import no.tv2.android.tv.ui.main.MainActivity2

class FocusOnTransitionEnd(private val fragment: MainActivity2) : TransitionListener() {
    override fun onTransitionStart(transition: Any?) {
    }

    override fun onTransitionEnd(transition: Any?) {
        fragment.menuTransitionToken = null
        fragment.mainFragmentAdapter.onTransitionEnd()
        with(fragment) {
            if (!headersOpen) {
                mainFragment?.let { visibleFragment ->
                    (
                        visibleFragment.view
                        ?.takeIf { !it.hasFocus() }
                        ?.requestFocus()
                    )
                    // Runs only when a main fragment exists, even if its view already had focus.
                    onMenuHidden()
                }
            }
            menuFragment.enableGridInteraction()
            if (headersOpen) {
                val verticalGridView = menuFragment.gridView
                // A missing, hidden or already focused grid falls through to the whole menu view,
                // which is only asked for focus if it has none.
                if (verticalGridView != null && verticalGridView.visibility == View.VISIBLE && !verticalGridView.hasFocus()) {
                    verticalGridView.requestFocus()
                } else {
                    menuFragment.view
                    ?.let { view ->
                        if (!view.hasFocus()) {
                            menuFragment.view?.requestFocus()
                        }
                    }
                }
            }
        }
    }
}
