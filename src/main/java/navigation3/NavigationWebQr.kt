/*
 * Bundles a URL, two Boolean flags, an optional order id and a UrlComposition, and parcels them in
 * declaration order. The creator must read back in that same order.
 */
package navigation3

import android.os.Parcel
import android.os.Parcelable
import app.model.ParcelableModel

data class NavigationWebQr(
    val url: String,
    val disneyActivation: Boolean = false,
    val privacy: Boolean = false,
    val orderId: String? = null,
    val urlComposition: UrlComposition = UrlComposition(true, false, false)
) : ParcelableModel {

  private class NavigationWebQrCreator : Parcelable.Creator<NavigationWebQr> {
    override fun createFromParcel(parcel: Parcel): NavigationWebQr = with(parcel) {
      NavigationWebQr(
          readString()!!,
          readInt() != 0,
          readInt() != 0,
          readString(),
          UrlComposition.CREATOR.createFromParcel(parcel)
      )
    }

    override fun newArray(size: Int): Array<NavigationWebQr?> = arrayOfNulls(size)
  }

  override fun writeToParcel(out: Parcel, flags: Int) {
    with(out) {
      writeString(url)
      // Booleans are written as 1 or 0, and the creator reads them back with non-zero checks.
      writeInt(if (disneyActivation) 1 else 0)
      writeInt(if (privacy) 1 else 0)
      writeString(orderId)
      urlComposition.writeToParcel(this, flags)
    }
  }

  override fun describeContents(): Int = 0

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<NavigationWebQr> = NavigationWebQrCreator()
  }
}
