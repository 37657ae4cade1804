/*
 * Compares two snapshot lists for DiffUtil. FeedCard elements match by cardKey and count as
 * unchanged when progress is equal, while any other element, such as a footer flag, is compared
 * with equals. The two version numbers gate everything: when they differ no element matches, so
 * DiffUtil reports a full removal and insertion.
 */
package app.feed2

import androidx.recyclerview.widget.DiffUtil
import app.content5.FeedCard

class FeedDiffCallback(
    private val oldItems: ArrayList<Any>,
    private val newItems: ArrayList<Any>,
    private val oldVersion: Int,
    private val newVersion: Int
) : DiffUtil.Callback() {

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        if (oldVersion != newVersion) return false
        return if (oldItems[oldItemPosition] is FeedCard && newItems[newItemPosition] is FeedCard) {
            (oldItems[oldItemPosition] as FeedCard).cardKey ==
                (newItems[newItemPosition] as FeedCard).cardKey
        } else {
            oldItems[oldItemPosition] == newItems[newItemPosition]
        }
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        if (oldVersion != newVersion) return false
        // Only progress is compared, so a card whose other fields change while progress stays
        // equal gets no change notification.
        return if (oldItems[oldItemPosition] is FeedCard && newItems[newItemPosition] is FeedCard) {
            (oldItems[oldItemPosition] as FeedCard).progress ==
                (newItems[newItemPosition] as FeedCard).progress
        } else {
            oldItems[oldItemPosition] == newItems[newItemPosition]
        }
    }

    override fun getNewListSize(): Int = newItems.size

    override fun getOldListSize(): Int = oldItems.size
}
