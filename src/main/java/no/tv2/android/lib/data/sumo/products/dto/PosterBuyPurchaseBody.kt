/*
 * Serializable request body in which product, period, add-on IDs and payment provider are required
 * and the remaining fields are optional.
 */
package no.tv2.android.lib.data.sumo.products.dto

import kotlinx.serialization.Serializable

/**
 * The nullable fields default to null, so callers can leave them out.
 */
@Serializable
data class PosterBuyPurchaseBody(
    val productId: String,
    val periodId: String,
    val addOns: List<String>,
    val paymentProvider: PaymentProvider,
    val contentId: String? = null,
    val pinCode: String? = null,
    val redirectUrl: String? = null,
    val continueOnDifferentDevice: Boolean? = null,
    val campaign: String? = null,
    val callbackUrl: String? = null
)
