/*
 * Header rows match in content when their headerState values are equal.
 */
package app.detail.tv

import app.feed.ui.DetailHeaderRow

val ContentSameComparator = { a: DetailHeaderRow, b: DetailHeaderRow -> a.headerState == b.headerState }
