/*
 * Serializable request body for a credit pool purchase; pinCode is optional and defaults to null.
 */
package no.tv2.android.lib.data.sumo.products.dto

import kotlinx.serialization.Serializable

@Serializable
data class CreditPoolPurchaseBody(
    val creditPoolOrderId: String,
    val productId: String,
    val periodId: String,
    val pinCode: String? = null
)
