package snap

import android.view.View
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView

/**
 * Snaps the list to an item only while one of its items is active (for example playing); with
 * no active item the list scrolls freely.
 */
class ItemSnapHelper : LinearSnapHelper() {

    var hasActiveItem = false

    override fun findSnapView(layoutManager: RecyclerView.LayoutManager?): View? =
        if (hasActiveItem) super.findSnapView(layoutManager) else null
}
