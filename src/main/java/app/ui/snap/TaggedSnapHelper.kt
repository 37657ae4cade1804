/*
 * Snaps a RecyclerView to a child along the vertical axis, and does so at most once. findSnapView
 * walks the laid-out children and keeps the one with the smallest absolute difference between the
 * helper's e value for the child and its k value. It accepts that child only on the first call
 * where the distance is positive and under a quarter of the child's height, and only if its tag is
 * "snappable". calculateDistanceToFinalSnap fills only the y slot, and SnapScroller feeds it to
 * the scroll action.
 */
package app.ui.snap

import android.content.Context
import android.util.DisplayMetrics
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.Scroller
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.s_2
import androidx.recyclerview.widget.x_2
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

class TaggedSnapHelper : s_2() {

    private var context: Context? = null
    private var scroller: Scroller? = null
    private var orientationHelper: x_2? = null
    private var snapped = false

    override fun attachToRecyclerView(view: RecyclerView?) {
        // Kept for createScroller, which returns null while this is null.
        context = view?.context
        scroller = Scroller(context, DecelerateInterpolator())
        super.attachToRecyclerView(view)
    }

    override fun findSnapView(layoutManager: RecyclerView.LayoutManager): View? {
        // Created from the first layout manager seen and reused afterwards, even if a different
        // manager is passed later.
        if (orientationHelper == null) orientationHelper = x_2(layoutManager)
        var snapView: View? = null
        val childCount = layoutManager.x()
        if (childCount != 0) {
            var minDist = Integer.MAX_VALUE
            for (i in 0 until childCount) {
                val child = layoutManager.w(i)
                val dist = abs(orientationHelper!!.e(child) - orientationHelper!!.k())
                if (minDist > dist) {
                    minDist = dist
                    snapView = child
                }
            }
            val closest = snapView
            // Snap only once, and only when the closest view is less than a quarter of its height away.
            if (minDist > 0 && closest != null && !snapped && minDist.toFloat() / closest.height * 100 < 25) snapped = true
            else snapView = null
        }
        // snapped is already set even when the chosen view lacks the tag. Nothing in this class
        // clears it, so no later call snaps.
        return if (snapView?.tag == "snappable") snapView else null
    }

    override fun calculateDistanceToFinalSnap(
        layoutManager: RecyclerView.LayoutManager,
        targetView: View,
    ): IntArray {
        val out = IntArray(2)
        if (orientationHelper == null) orientationHelper = x_2(layoutManager)
        // Only the vertical slot is set and out[0] stays 0, so SnapScroller never moves
        // horizontally.
        out[1] = orientationHelper!!.e(targetView) - orientationHelper!!.k()
        return out
    }

    override fun createScroller(layoutManager: RecyclerView.LayoutManager) =
        when (layoutManager is RecyclerView.SmoothScroller.ScrollVectorProvider) {
            // Null when the manager cannot supply scroll vectors or no context has been captured
            // yet.
            true -> context?.let { SnapScroller(it, this, layoutManager) }
            else -> null
        }

    class SnapScroller(
        context: Context,
        private val helper: TaggedSnapHelper,
        private val layoutManager: RecyclerView.LayoutManager,
    ) : LinearSmoothScroller(context) {

        override fun onTargetFound(
            targetView: View,
            state: RecyclerView.State,
            action: RecyclerView.SmoothScroller.Action,
        ) {
            val snapDistances = helper.calculateDistanceToFinalSnap(layoutManager, targetView)
            val dx = snapDistances[0]
            val dy = snapDistances[1]
            // Whatever j returns for the larger absolute distance is clamped into 1..1000.
            val time = max(1, min(1000, j(max(abs(dx), abs(dy)))))
            action.update(dx, dy, time, j)
        }

        /**
         * Milliseconds per pixel: on a 320 dpi screen this is 100 / 320 = 0.3125.
         */
        override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics) = 100f / displayMetrics.densityDpi
    }
}
