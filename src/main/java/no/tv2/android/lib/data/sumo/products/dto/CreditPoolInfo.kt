/*
 * Serializable record of one credit pool's limit, used and free credits, the product it grants
 * access to, and its next renewal date.
 */
package no.tv2.android.lib.data.sumo.products.dto

import java.time.LocalDate
import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable

@Serializable
data class CreditPoolInfo(
    val poolName: String,
    val productIdWithAccess: String,
    val maxCredits: Int,
    val usedCredits: Int,
    val freeCredits: Int,
    @Contextual val nextRenewDate: LocalDate
)
