/*
 * Names the access type and content id needed for a purchase and parcels them as two strings;
 * CallToAction embeds it after a presence flag.
 */
package app.content5

import android.os.Parcel
import android.os.Parcelable

data class PurchaseParameters(
    val accessType: String,
    val contentId: String
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(accessType)
        out.writeString(contentId)
    }

    companion object CREATOR : Parcelable.Creator<PurchaseParameters> {
        override fun createFromParcel(parcel: Parcel): PurchaseParameters {
            // The read order must match the write order, accessType first and then contentId, or
            // the two values would be silently swapped.
            return PurchaseParameters(
                accessType = parcel.readString()!!,
                contentId = parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<PurchaseParameters?> {
            return arrayOfNulls(size)
        }
    }
}
