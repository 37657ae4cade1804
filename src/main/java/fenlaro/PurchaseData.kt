/*
 * Holds one purchase's user, content, product, period, payment provider and add-ons. It also
 * carries PIN, redirect, other-device and campaign settings.
 */
package fenlaro

import no.tv2.android.lib.data.sumo.products.dto.PaymentProvider
import no.tv2.android.lib.data.sumo.products.dto.ProductPeriod

data class PurchaseData(
    val userId: String,
    val contentId: String?,
    val productId: String,
    val periodId: ProductPeriod,
    val paymentProvider: PaymentProvider,
    val addOns: List<String>,
    val pinRequired: Boolean,
    val redirectUrl: String?,
    val continueOnDifferentDevice: Boolean,
    val campaign: String?
)
