/*
 * Feed rows compare contents through CardRowAdapter's shared row diff callback.
 */
package app.detail.tv

import app.di3.CardRowAdapter
import app.feed.ui.FeedRow

val RowContentComparator = { a: FeedRow, b: FeedRow -> CardRowAdapter.rowDiffCallback.areContentsTheSame(a, b) }
