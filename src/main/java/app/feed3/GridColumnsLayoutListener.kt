/*
 * Waits for a global layout pass in which the view has a nonzero width, then unregisters itself
 * and passes that width and the recycler to the fragment's column update, if the binding still
 * exists.
 */
package app.feed3

import android.view.View
import android.view.ViewTreeObserver

class GridColumnsLayoutListener(private val view: View, private val fragment: PhoneFeedFragment) :
    ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        val width = view.width

        if (width != 0) {
            val viewTreeObserver = view.viewTreeObserver
            viewTreeObserver.removeOnGlobalLayoutListener(this)
            fragment.binding?.run {
                fragment.updateColumns(width, recycler)
            }
        }
    }

}
