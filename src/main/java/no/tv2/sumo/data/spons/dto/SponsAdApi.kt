/*
 * Holds one sponsor ad decoded from JSON; each field defaults to null, so a missing key decodes to
 * null.
 */
package no.tv2.sumo.data.spons.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SponsAdApi(
    @SerialName("providerName")
    val providerName: String? = null,
    @SerialName("image")
    val image: String? = null,
    @SerialName("impressionUrl")
    val impressionUrl: String? = null
)
