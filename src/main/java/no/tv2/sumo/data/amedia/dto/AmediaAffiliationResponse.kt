/*
 * Serializable pair of site name and domain for affiliation responses.
 */
package no.tv2.sumo.data.amedia.dto

import kotlinx.serialization.Serializable

@Serializable
data class AmediaAffiliationResponse(
    val siteName: String,
    val siteDomain: String,
)
