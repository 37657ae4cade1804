/*
 * Serializable record of four required strings, with no defaults, describing an external partner.
 */
package no.tv2.android.lib.data.sumo.products.dto

import kotlinx.serialization.Serializable

@Serializable
data class ExternalPartner(
    val partner: String,
    val text: String,
    val ctaText: String,
    val url: String,
)
