/*
 * Pairs a promo variant name with its quality entries, decoded via kotlinx.serialization.
 */
package no.tv2.sumo.data.ai.dto

import kotlinx.serialization.Serializable

@Serializable
data class PromoApi(val variant: String, val qualities: List<PromoQualityApi>)
