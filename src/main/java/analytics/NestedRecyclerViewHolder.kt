package analytics

import androidx.recyclerview.widget.RecyclerView

/**
 * A row view holder that holds a list of its own, so view tracking can look into that list.
 */
interface NestedRecyclerViewHolder {
    fun nestedRecyclerView(): RecyclerView?
}
