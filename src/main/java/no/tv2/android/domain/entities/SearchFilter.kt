/*
 * Serializable filter entry pairing a name and query with a hits string.
 */
package no.tv2.android.domain.entities

import kotlinx.serialization.Serializable

@Serializable
data class SearchFilter(
    val name: String,
    val query: String,
    val hits: String
)
