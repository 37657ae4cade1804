/*
 * Pairs an access type with display text and parcels them as two strings, read back in the same
 * order.
 */
package navigation3

import android.os.Parcel
import android.os.Parcelable

/**
 * This layout is embedded in NavigationSeldenix's count-prefixed list, so changing it also changes
 * that parcel.
 */
data class NavigationSeldenixAction(
    val accessType: String,
    val text: String
) : Parcelable {

  private class NavigationSeldenixActionCreator : Parcelable.Creator<NavigationSeldenixAction> {
    override fun createFromParcel(parcel: Parcel): NavigationSeldenixAction = with(parcel) {
      // Both strings use !!, so a parcel holding null in either slot throws a NullPointerException
      // here.
      NavigationSeldenixAction(readString()!!, readString()!!)
    }

    override fun newArray(size: Int): Array<NavigationSeldenixAction?> = arrayOfNulls(size)
  }

  override fun writeToParcel(out: Parcel, flags: Int) {
    with(out) {
      // accessType must be written first, because the creator passes the first string read to that
      // parameter.
      writeString(accessType)
      writeString(text)
    }
  }

  override fun describeContents(): Int = 0

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<NavigationSeldenixAction> = NavigationSeldenixActionCreator()
  }
}
