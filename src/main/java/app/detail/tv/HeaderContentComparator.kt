/*
 * Header rows compare contents through CardRowAdapter's shared row diff callback.
 */
package app.detail.tv

import app.di3.CardRowAdapter
import app.feed.ui.DetailHeaderRow as HeaderRow

val HeaderContentComparator = { a: HeaderRow, b: HeaderRow -> CardRowAdapter.rowDiffCallback.areContentsTheSame(a, b) }
