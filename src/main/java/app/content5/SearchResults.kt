/*
 * Groups a search query, its filters, the optionally selected filter and the resulting feeds.
 */
package app.content5

import no.tv2.android.domain.entities.SearchFilters

data class SearchResults(
    val searchFilters: SearchFilters,
    val query: String,
    val currentFilter: String?,
    val feeds: List<Feed>
)
