/*
 * Holds the products service used to load orders, and the name-and-end-date pair built from an
 * order.
 */
package account.user

import no.tv2.android.lib.data.sumo.products.ProductsService
import java.time.OffsetDateTime

class SubscriptionRepository(
    val productsService: ProductsService,
) {

    data class SubscriptionNameAndEndDate(val name: String, val endDate: OffsetDateTime?)

    companion object {
        /**
         * UserSubscriptionUseCase falls back to this when the order can't be loaded.
         */
        val EMPTY_SUBSCRIPTION_NAME_AND_DATE = SubscriptionNameAndEndDate("", null)
    }
}
