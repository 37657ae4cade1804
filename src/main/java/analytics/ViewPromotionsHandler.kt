/*
 * Handles one batch for its PromotionsTracker. An empty list disposes the tracker's subscription,
 * and any other list is logged as a view_item ecommerce event.
 */
package analytics

import android.os.Parcelable

internal class ViewPromotionsHandler(private val owner: PromotionsTracker) : (List<Parcelable>) -> Unit {
    override fun invoke(items: List<Parcelable>) {
        if (items.isEmpty()) {
            owner.disposeViewPromotionsBuffer()
        } else {
            owner.analyticsApi.logEvent(owner.buildEcommerceWithPromotions(items), "view_item")
        }
    }
}
