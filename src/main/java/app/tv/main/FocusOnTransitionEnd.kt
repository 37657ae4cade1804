package app.tv.main

import android.view.View
import app.sync.SyncUtils
import no.tv2.android.tv.ui.main.MainActivity2

class FocusOnTransitionEnd(private val fragment: MainActivity2) : SyncUtils() {
    override fun noOp() {
    }

    /**
     * runningTransition is cleared before the callbacks run, so code they trigger sees no
     * transition in progress.
     */
    override fun unsupported() {
        fragment.runningTransition = null
        fragment.transitionCallback.onTransitionEnd()
        with(fragment) {
            if (!sidePanelShown) {
                // With the side panel hidden, the content view takes focus unless it already has
                // it; the pending menu selection is applied either way.
                contentFragment?.let { visibleFragment ->
                    (
                        visibleFragment.view
                        ?.takeIf { !it.hasFocus() }
                        ?.requestFocus()
                    )
                    applyPendingMenuSelection()
                }
            }
            mainFragment.onTransitionEnd()
            // With the side panel shown, a visible, unfocused grid takes focus; otherwise the main
            // fragment's view is focused if it lacks focus.
            if (sidePanelShown) {
                val verticalGridView = mainFragment.gridView
                if (verticalGridView != null && verticalGridView.visibility == View.VISIBLE && !verticalGridView.hasFocus()) {
                    verticalGridView.requestFocus()
                } else {
                    mainFragment.view
                    ?.let { view ->
                        if (!view.hasFocus()) {
                            mainFragment.view?.requestFocus()
                        }
                    }
                }
            }
        }
    }
}
