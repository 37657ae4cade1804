/*
 * Groups SponsAdApi entries into nullable prerolls, midrolls and postrolls lists decoded from
 * JSON.
 */
package no.tv2.sumo.data.spons.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SponsApi(
    @SerialName("prerolls")
    val prerolls: List<SponsAdApi>?,
    @SerialName("midrolls")
    val midrolls: List<SponsAdApi>?,
    @SerialName("postrolls")
    val postrolls: List<SponsAdApi>?
)
