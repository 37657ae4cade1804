package destinations

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The product a web page is opened to buy, so the purchase can be followed up when the page
 * closes.
 */
@Parcelize
data class PurchaseContext(val productId: String) : Parcelable
