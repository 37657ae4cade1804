/*
 * Single-method source of a RecyclerView that may return null.
 */
package recycler.impression

import androidx.recyclerview.widget.RecyclerView

fun interface RecyclerViewProvider {
    fun getRecyclerView(): RecyclerView?
}
