package views

import android.view.View

/**
 * Typed form of [ViewFinder.findChildViewById]: the descendant of [rootView] with [id], or null.
 */
@Suppress("UNCHECKED_CAST")
fun <T : View> findChildViewById(id: Int, rootView: View): T? = ViewFinder.findChildViewById(id, rootView) as T?
