/*
 * Predicate that matches two detail header rows when their header states are equal.
 */
package app.detail.tv

import app.feed.ui.DetailHeaderRow

internal object KeyComparator : (DetailHeaderRow, DetailHeaderRow) -> Boolean {
    override operator fun invoke(first: DetailHeaderRow, second: DetailHeaderRow) = first.headerState == second.headerState
}
