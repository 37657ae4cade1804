/*
 * Two season rows match when their adapters have the same size and every position holds equal
 * season list items.
 */
package app.detail.tv

import app.season.state.SeasonListItem as SeasonItem

class SeasonListComparator(private val owner: DetailFragment) : (TvDetailFragment.SeasonsRow, TvDetailFragment.SeasonsRow) -> Boolean {
    override fun invoke(first: TvDetailFragment.SeasonsRow, second: TvDetailFragment.SeasonsRow): Boolean {
        return first.adapter.size() == second.adapter.size() && run {
            var same = true
            for(i in 0 until first.adapter.size()) {
                // Each element is cast to SeasonListItem, so an element of another type throws.
                same = first.adapter.get(i) as SeasonItem == second.adapter.get(i) as SeasonItem
                if(!same) break
            }
            same
        }
    }
}
