/*
 * Search variant of CategoryFeedsApi: filters are required, while the query comes from the q_query
 * key and stays null when that key is absent.
 */
package no.tv2.sumo.data.ai.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SearchCategoryFeedsApi(
    val filters: SearchFiltersApi,
    @SerialName("q_query")
    val query: String? = null,
) : CategoryFeedsApi()
