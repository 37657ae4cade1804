/*
 * Parcelable set of three URL-building flags, with shortening on by default, written and read as
 * ints in one fixed order.
 */
package navigation3

import android.os.Parcel
import android.os.Parcelable

data class UrlComposition(
    val shortenUrl: Boolean = true,
    val addWebViewParameter: Boolean = false,
    val addTokenParameter: Boolean = false
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (shortenUrl) 1 else 0)
        parcel.writeInt(if (addWebViewParameter) 1 else 0)
        parcel.writeInt(if (addTokenParameter) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<UrlComposition> {
        /**
         * Reads the ints in writeToParcel's order: 0 gives false and any other value gives true.
         * Reordering either side would swap flags between fields.
         */
        override fun createFromParcel(parcel: Parcel): UrlComposition = UrlComposition(
            parcel.readInt() != 0,
            parcel.readInt() != 0,
            parcel.readInt() != 0
        )

        override fun newArray(size: Int): Array<UrlComposition?> = arrayOfNulls(size)
    }
}
