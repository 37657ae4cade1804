/*
 * Serializable error payload of credit pool info and an external partner; a missing
 * alternativeAccessType decodes as null.
 */
package no.tv2.android.lib.data.sumo.products.dto

import kotlinx.serialization.Serializable

@Serializable
data class CreditPoolErrorInfo(
    val creditPoolInfo: CreditPoolInfo,
    val externalPartner: ExternalPartner,
    val alternativeAccessType: String? = null
)
