/*
 * Decides when two menu rows count as the same for leanback list diffing; both checks compare only
 * titles, so rows whose titles match are treated as identical.
 */
package app.tv.main

import androidx.leanback.widget.DiffCallback
import app.ui5.TvMenuItem

class MenuItemDiffCallback : DiffCallback<Any>() {

    override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
        oldItem as TvMenuItem
        newItem as TvMenuItem
        return oldItem.title == newItem.title
    }

    override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
        oldItem as TvMenuItem
        newItem as TvMenuItem
        return oldItem.title == newItem.title
    }
}
