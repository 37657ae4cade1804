/*
 * Presents the player container to touch exploration as five virtual views. Each view announces
 * the show-controls text and offers a click. The views are the center and the four edge cells of a
 * 3x3 grid, scaled to the container's size at the moment a node is filled. Any action on any view
 * goes to the listener's toggleUi.
 */
package app.accessibility

import android.graphics.Rect
import android.os.Bundle
import android.widget.FrameLayout
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import androidx.customview.widget.ExploreByTouchHelper
import no.amedia.direktesport.R

class PlayerTouchExplorationHelper(
    container: FrameLayout,
    private val listener: PlayerVisibilityListener,
) : ExploreByTouchHelper(container) {

    private val container: FrameLayout = container

    companion object {

        // Bounds of the five virtual views: the center cell and the four edge cells of a 3x3 grid.
        private val zoneCenter = Rect(1, 1, 2, 2)
        private val zoneTop = Rect(1, 0, 2, 1)
        private val zoneLeft = Rect(0, 1, 1, 2)
        private val zoneRight = Rect(2, 1, 3, 2)
        private val zoneBottom = Rect(1, 2, 2, 3)
    }

    /**
     * Ids 0 to 4 must match the branches in onPopulateNodeForVirtualView, since an id outside that
     * range would get no bounds.
     */
    override fun getVisibleVirtualViews(virtualViewIds: MutableList<Int>) {
        virtualViewIds.add(0)
        virtualViewIds.add(1)
        virtualViewIds.add(2)
        virtualViewIds.add(3)
        virtualViewIds.add(4)
    }

    /**
     * Every action on every zone shows the controls, and true is returned to report the action as
     * handled.
     */
    override fun onPerformActionForVirtualView(virtualViewId: Int, action: Int, arguments: Bundle?): Boolean {
        listener.toggleUi()
        return true
    }

    /**
     * Every touch point maps to id 0, so hovering anywhere on the container reports the center
     * view.
     */
    override fun getVirtualViewAt(x: Float, y: Float): Int {
        return 0
    }

    private fun scaled(zone: Rect): Rect {
        val w = container.width
        val h = container.height
        // Multiplying before dividing keeps integer precision. For example, a 900x600 container
        // gives the center cell Rect(300, 200, 600, 400). A container that is not yet measured has
        // zero size and yields empty bounds.
        return Rect(zone.left * w / 3, zone.top * h / 3, zone.right * w / 3, zone.bottom * h / 3)
    }

    override fun onPopulateNodeForVirtualView(
        virtualViewId: Int,
        node: AccessibilityNodeInfoCompat,
    ) {
        node.contentDescription = container.context.getString(R.string.player_show_controls)
        node.className = FrameLayout::class.java.name
        node.unwrap().isVisibleToUser = true
        node.addAction(AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_CLICK)
        when (virtualViewId) {
            0 -> node.setBoundsInParent(scaled(zoneCenter))
            1 -> node.setBoundsInParent(scaled(zoneTop))
            2 -> node.setBoundsInParent(scaled(zoneLeft))
            3 -> node.setBoundsInParent(scaled(zoneRight))
            4 -> node.setBoundsInParent(scaled(zoneBottom))
        }
    }
}
