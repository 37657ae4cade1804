/*
 * Finds the RecyclerView nested inside one row of an outer list, returning null when that row's
 * holder is not a NestedRecyclerViewHolder.
 */
package app.detail2

import analytics.NestedRecyclerViewHolder
import analytics.RecyclerViewAnalyticsHelper
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class NestedRecyclerViewResolver : RecyclerViewAnalyticsHelper.ChildRecyclerViewResolver {
    override fun resolve(recyclerView: RecyclerView, view: View): RecyclerView? {
        val childHolder = recyclerView.getChildViewHolder(view)
        return (childHolder as? NestedRecyclerViewHolder)?.nestedRecyclerView()
    }
}
