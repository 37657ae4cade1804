/*
 * Spaces RecyclerView items by giving each side half the requested space, so two neighbours
 * together get the full gap.
 */
package app.ui.list

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class SpacingItemDecoration(
    private val isHorizontal: Boolean,
    space: Int,
    private val excludeLeadingEdge: Boolean = false
) : RecyclerView.ItemDecoration() {
    /**
     * Integer division: a space of 9 gives 4 per side, so neighbours sit 8 apart.
     */
    private val spacing = space / 2

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)

        val position = parent.getChildAdapterPosition(view)
        if (isHorizontal) {
            // When excludeLeadingEdge is set, only the first item skips its left half.
            if (position != 0 || !excludeLeadingEdge) {
                outRect.left = spacing
            }
            outRect.right = spacing
        } else {
            outRect.bottom = spacing
            outRect.top = spacing
        }
    }
}
