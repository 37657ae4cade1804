package no.tv2.android.lib.data.sumo.products.dto

import java.time.OffsetDateTime
import kotlinx.serialization.Serializable

@Serializable
data class Order(
    val orderId: Long,
    val periodId: ProductPeriod,
    val productId: Long,
    val product: Product,
    val paymentInfo: PaymentInfo,
    val price: Price? = null,
    val orderStatus: OrderStatus? = null,
    val futureOrder: Order? = null,
    val addOns: List<AddOn> = emptyList(),
) {
    /**
     * Product name followed by each non-included add-on name, e.g. "Sport + Extra"; included
     * add-ons are left out.
     */
    val composedProductName: String
        get() {
            val optionalFlags = addOns.filterNot {
                it.included
            }.map { it.name }

            return if (optionalFlags.isNotEmpty()) {
                mutableListOf<String>().apply {
                    addAll(optionalFlags)
                    // Inserted at index 0 so the product name comes before the add-on names.
                    add(0, product.name)
                }.joinToString(" + ")
            } else {
                product.name
            }
        }

    /** The name the subscription is shown with: the composed product name. */
    val subscriptionName: String
        get() = composedProductName

    /**
     * When access ends: the stop date of a stopped order, else the next renewal; null when the
     * order status has neither.
     */
    val subscriptionEndDate: OffsetDateTime?
        get() = orderStatus?.stopDate ?: orderStatus?.nextRenewalDate
}
