/*
 * Holds the purchase details for one product offer: the product, its period, pricing, payment card
 * and provider, add-ons, opt-out and access flags, decoded through kotlinx.serialization.
 */
package no.tv2.android.lib.data.sumo.products.dto

import kotlinx.serialization.Serializable

/**
 * When decoding, fields without defaults must be present, or decoding fails; a missing
 * paymentProvider becomes OTHER.
 */
@Serializable
data class PosterBuyInfo(
    val productId: String,
    val productName: String,
    val productType: ProductType,
    val priceInfo: PriceInfo? = null,
    val periodId: ProductPeriod,
    val periodTitle: String,
    val addOns: List<String>,
    val defaultCard: CreditCard? = null,
    val paymentProvider: PaymentProvider = PaymentProvider.OTHER,
    val creditPoolInfo: CreditPoolInfo? = null,
    val optOut: OptOut? = null,
    val contentTitle: String? = null,
    val hasAlreadyAccessToAsset: Boolean,
    val pinCodeRequired: Boolean,
)
