/*
 * Serializable filter holding a title, a filter_query string, and hits, which is null when absent.
 */
package no.tv2.sumo.data.ai.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SearchFilterApi(
    val title: String,
    @SerialName("filter_query") val filterQuery: String,
    val hits: String? = null,
)
