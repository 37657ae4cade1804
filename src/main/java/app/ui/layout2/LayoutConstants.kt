/*
 * Holds shared wrap-content and match-parent layout params. SlidesAdapter copies wrapContentParams
 * into fresh ConstraintLayout params instead of attaching the shared instance.
 */
package app.ui.layout2

import android.view.ViewGroup

object LayoutConstants {

    val wrapContentParams: ViewGroup.LayoutParams =
        ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
        )

    val matchParentParams: ViewGroup.LayoutParams =
        ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT,
        )
}
