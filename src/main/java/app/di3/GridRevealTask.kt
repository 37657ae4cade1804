/*
 * Hides the fragment's progress bar and shows its grid; the view argument is not kept.
 */
package app.di3

import android.view.View
import androidx.leanback.widget.VerticalGridView

class GridRevealTask(
    view: VerticalGridView,
    private val fragment: BaseFeedFragment<*>,
) : Runnable {

    override fun run() {
        fragment.progressBarManager.hide()
        fragment.gridView?.setVisibility(View.VISIBLE)
    }
}
