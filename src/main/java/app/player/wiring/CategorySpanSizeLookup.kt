/*
 * Tells a grid layout how many columns each category item spans, reading the fragment's adapter
 * and layout manager on each call.
 */
package app.player.wiring

import androidx.recyclerview.widget.GridLayoutManager

class CategorySpanSizeLookup(private val fragment: PhoneSearchFragment) : GridLayoutManager.SpanSizeLookup() {

    override fun getSpanSize(position: Int): Int {
        // items of view type 1 take the whole row
        return if (fragment.categoriesAdapter.getItemViewType(position) == 1) {
            // For example, with spanCount 3 this item spans 3 cells.
            fragment.categoriesGridLayoutManager.spanCount
        } else {
            1
        }
    }
}
