/*
 * Holds a serializable product summary with price, billing period, add-ons, access and PIN flags.
 */
package no.tv2.android.lib.data.sumo.products.dto

import kotlinx.serialization.Serializable

/**
 * Only defaultCard has a default, so decoded input may omit it; every other field is required.
 */
@Serializable
data class SimpleProductInfo(
    val productId: String,
    val productName: String,
    val productType: ProductType,
    val priceInfo: PriceInfo,
    val periodId: ProductPeriod,
    val periodTitle: String,
    val addOns: List<String>,
    val defaultCard: CreditCard? = null,
    val hasAlreadyAccessToAsset: Boolean,
    val pinCodeRequired: Boolean,
)
