/*
 * Purchase reply: completion flag, order id, and an optional order and redirect URL that are null
 * when absent.
 */
package no.tv2.android.lib.data.sumo.products.dto

import kotlinx.serialization.Serializable

@Serializable
data class PurchaseResponse(
    val completed: Boolean,
    val orderId: String,
    val order: Order? = null,
    val redirectUrl: String? = null
)
