/*
 * Predicate that matches two item rows exactly when their items have equal ids.
 */
package app.detail.tv

import app.ui.listener.ItemRow

internal class ItemIdComparator(private val adapter: TvDetailFragment) : (ItemRow<*>, ItemRow<*>) -> Boolean {
    override operator fun invoke(first: ItemRow<*>, second: ItemRow<*>) = first.item.id == second.item.id
}
