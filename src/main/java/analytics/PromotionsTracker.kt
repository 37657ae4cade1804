package analytics

import android.os.Bundle
import android.os.Parcelable
import app.analytics2.AnalyticsApi

class PromotionsTracker(
    internal val analyticsApi: AnalyticsApi,
) {
    internal val promotionsSubject = ug.b_2<Bundle>()

    internal var viewPromotionsDisposable: fg.l_2? = null

    internal var promotionsBuffer = qe.c_2<Unit>()

    internal fun buildEcommerceWithPromotions(promotions: List<Parcelable>): Bundle {
        val ecommerce = Bundle()
        // The list is copied into an ArrayList because putParcelableArrayList accepts only that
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
        // The disposable must be set; a second call, after it was nulled, throws.
        cg.c_2.dispose(viewPromotionsDisposable!!)
        viewPromotionsDisposable = null
    }

    companion object {
        const val VERSION = 0

        fun buildItemBundle(itemId: Int?, creativeSlot: Int?, itemName: String?, creativeName: String?): Bundle {
            val item = Bundle()
            // A null itemId becomes the text "null", whereas a null creativeSlot stays null.
            item.putString("item_id", itemId.toString())
            item.putString("item_name", itemName)
            item.putString("creative_slot", creativeSlot?.toString())
            item.putString("creative_name", creativeName)
            return item
        }
    }
}
