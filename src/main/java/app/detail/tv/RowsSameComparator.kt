/*
 * Wraps the shared row diff callback's areItemsTheSame check as a two-argument predicate over feed
 * rows.
 */
package app.detail.tv

import app.di3.CardRowAdapter
import app.feed.ui.FeedRow

internal object RowsSameComparator : (FeedRow, FeedRow) -> Boolean {
    override operator fun invoke(first: FeedRow, second: FeedRow) = CardRowAdapter.rowDiffCallback.areItemsTheSame(
        first,
        second
    )
}
