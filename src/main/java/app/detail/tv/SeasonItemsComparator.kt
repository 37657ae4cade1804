/*
 * Predicate that matches two seasons rows only when their adapters have equal sizes and hold items
 * with equal ids at every position, so order matters and two empty adapters match.
 */
package app.detail.tv

import app.season.state.SeasonListItem as SeasonItem

internal class SeasonItemsComparator(private val adapter: TvDetailFragment) :
    (TvDetailFragment.SeasonsRow, TvDetailFragment.SeasonsRow) -> Boolean {
    override operator fun invoke(first: TvDetailFragment.SeasonsRow, second: TvDetailFragment.SeasonsRow): Boolean {
        return if (first.adapter.size() == second.adapter.size()) {
            for (index in 0 until first.adapter.size()) {
                // Every element must be a season item, or this cast throws ClassCastException.
                val item = first.adapter[index] as SeasonItem
                val otherItem = second.adapter[index] as SeasonItem
                if (item.id != otherItem.id) {
                    return false
                }
            }
            true
        } else {
            false
        }
    }
}
