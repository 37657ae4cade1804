/*
 * Serializable filter set in which missing keys decode as null, or as an empty available list.
 */
package no.tv2.sumo.data.ai.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SearchFiltersApi(
    @SerialName("current_filter_query") val currentFilterQuery: String? = null,
    val active: SearchFilterApi? = null,
    val available: List<SearchFilterApi> = emptyList(),
)
