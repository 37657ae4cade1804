package app.host

import android.content.res.Resources
import android.util.TypedValue
import android.view.View
import views.ViewFinder

/** This many dp in pixels for the given resources' display metrics (truncated). */
fun Int.dpToPixels(resources: Resources): Int =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, toFloat(), resources.displayMetrics).toInt()

/** The descendant of [rootView] with [id], or null (see ViewFinder). */
fun findChildViewById(id: Int, rootView: View): View? = ViewFinder.findChildViewById(id, rootView)
