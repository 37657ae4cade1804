/*
 * Serializable filter state: optional current query and active filter, plus available filters.
 */
package no.tv2.android.domain.entities

import kotlinx.serialization.Serializable

@Serializable
data class SearchFilters(
    val currentFilterQuery: String?,
    val active: SearchFilter?,
    val available: List<SearchFilter>
)
