/*
 * Does the same areItemsTheSame delegation as the other feed row comparator, but for the app.ui5
 * FeedRow type.
 */
package app.detail.tv

import app.di3.CardRowAdapter
import app.ui5.FeedRow

internal object SameFeedRowComparator : (FeedRow, FeedRow) -> Boolean {
    override operator fun invoke(first: FeedRow, second: FeedRow) = CardRowAdapter.rowDiffCallback.areItemsTheSame(
        first,
        second
    )
}
