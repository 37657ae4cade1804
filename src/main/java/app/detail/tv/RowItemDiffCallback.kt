package app.detail.tv

import app.ui.listener.ItemRow

/**
 * Decides if an item is the same as on the previous list, used for diffing.
 */
class RowItemDiffCallback(private val owner: DetailFragment) : (ItemRow<*>, ItemRow<*>) -> Boolean {
    /**
     * Only the wrapped items are compared, by equals. The owner is never consulted.
     */
    override fun invoke(a: ItemRow<*>, b: ItemRow<*>): Boolean =
        a.item == b.item
}
