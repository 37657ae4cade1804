/*
 * Holds the shared state for logging visible promotions: a subject of promotion bundles, a Unit
 * relay, and the disposable of a subscription. Each batch passed to logPromotions is handled by
 * ViewPromotionsHandler. A non-empty batch becomes one ecommerce bundle logged under view_item. An
 * empty batch disposes the subscription instead.
 */
package analytics

import android.os.Bundle
import android.os.Parcelable
import app.analytics2.AnalyticsApi
import com.jakewharton.rxrelay3.PublishRelay
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.subjects.PublishSubject

class PromotionsTracker(
    internal val analyticsApi: AnalyticsApi,
) {
    internal val promotionsSubject = PublishSubject.create<Bundle>()

    internal var viewPromotionsDisposable: Disposable? = null

    internal var promotionsBuffer = PublishRelay.create<Unit>()

    internal fun buildEcommerceWithPromotions(promotions: List<Parcelable>): Bundle {
        val ecommerce = Bundle()
        // The list is copied into an ArrayList because putParcelableArrayList only accepts that
        // type.
        ecommerce.putParcelableArrayList("promotions", ArrayList(promotions))
        return ecommerce
    }

    /**
     * Logs one flushed batch of visible promotions; an empty batch ends the buffering instead.
     */
    internal fun logPromotions(promotions: List<Parcelable>) {
        ViewPromotionsHandler(this)(promotions)
    }

    internal fun disposeViewPromotionsBuffer() {
        // Precondition: a disposable must be set. The !! throws NullPointerException if this runs
        // again after the field was cleared, for example on a second empty batch.
        viewPromotionsDisposable!!.dispose()
        viewPromotionsDisposable = null
    }

    companion object {
        const val VERSION = 0

        /**
         * Every key is always written, so a missing value appears as a null entry rather than an
         * absent key.
         */
        fun buildItemBundle(itemId: Int?, creativeSlot: Int?, itemName: String?, creativeName: String?): Bundle {
            val item = Bundle()
            // A null itemId or creativeSlot stays null.
            item.putString("item_id", itemId?.toString())
            item.putString("item_name", itemName)
            item.putString("creative_slot", creativeSlot?.toString())
            item.putString("creative_name", creativeName)
            return item
        }
    }
}
