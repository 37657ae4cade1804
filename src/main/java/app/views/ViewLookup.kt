package app.views

import android.view.View
import android.view.ViewGroup

/**
 * View lookups for hand-written view bindings.
 */
object ViewLookup {

    /**
     * Looks for [id] among the descendants of [rootView], not the root itself. Null when the root
     * is not a ViewGroup or no child holds the id.
     */
    @JvmStatic
    fun <T : View> findChildViewById(id: Int, rootView: View): T? {
        if (rootView !is ViewGroup) return null
        for (i in 0 until rootView.childCount) {
            val view = rootView.getChildAt(i).findViewById<T>(id)
            if (view != null) return view
        }
        return null
    }

    @JvmStatic
    fun findChildView(id: Int, rootView: View): View? = findChildViewById<View>(id, rootView)

    @JvmStatic
    fun findChild(id: Int, rootView: View): View? = findChildViewById<View>(id, rootView)
}
