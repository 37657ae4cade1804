package extensions

import android.view.View
import android.view.ViewGroup

/** The children of this group, in layout order. */
fun ViewGroup.childViews(): List<View> = List(childCount) { getChildAt(it) }
