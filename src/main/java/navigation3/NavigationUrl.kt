/*
 * Wraps a URL with a fallback flag, which defaults to true, and parcels them as a string followed
 * by an int.
 */
package navigation3

import android.os.Parcel
import android.os.Parcelable
import app.model.ParcelableModel

data class NavigationUrl(val url: String, val fallback: Boolean = true) : ParcelableModel {

  private class NavigationUrlCreator : Parcelable.Creator<NavigationUrl> {
    override fun createFromParcel(parcel: Parcel): NavigationUrl = with(parcel) {
      // Any non-zero int reads back as true, which matches the 1 that writeToParcel writes for
      // true.
      NavigationUrl(readString()!!, readInt() != 0)
    }

    override fun newArray(size: Int): Array<NavigationUrl?> = arrayOfNulls(size)
  }

  override fun writeToParcel(out: Parcel, flags: Int) {
    with(out) {
      writeString(url)
      writeInt(if (fallback) 1 else 0)
    }
  }

  override fun describeContents(): Int = 0

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<NavigationUrl> = NavigationUrlCreator()
  }
}
