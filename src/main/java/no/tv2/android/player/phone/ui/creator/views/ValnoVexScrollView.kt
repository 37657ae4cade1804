/*
 * Decides which touches this scroll view steals from its children. Touches near the bottom edge
 * are taken over unless the content is scrolled into the full player range. All other touches go
 * to the parent class.
 */
package no.tv2.android.player.phone.ui.creator.views

import android.content.Context
import android.view.MotionEvent
import no.amedia.direktesport.R
import no.tv2.android.player.base.ui.creator.features.PlayerScrollCreator

class ValnoVexScrollView(context: Context) : PlayerScrollCreator.PlayerScrollView(context) {

    private val edgeTouchThreshold = context.resources.getDimension(R.dimen.player_edge_touch_threshold)

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // For example, with height 1000, threshold 48 and a touch at y 960, 1008 is more than
        // 1000, so the touch counts as near the edge.
        val edgeArea = ev.y + edgeTouchThreshold
        // The content counts as scrolled into the full player only when it is past this pixel
        // offset and can still scroll further down.
        val inFullPlayer = context.resources.getDimensionPixelSize(R.dimen.player_edge_scroll_threshold).let {
            scrollY > it && canScrollVertically(1)
        }

        // Touches close to the bottom edge are taken over unless the full player is scrolled into view
        return if (!inFullPlayer && this.height < edgeArea) {
            true
        } else {
            super.onInterceptTouchEvent(ev)
        }
    }

    companion object
}
