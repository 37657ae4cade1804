/*
 * Holds five display values and a style flag for a confirmation, and flattens them into a Parcel
 * in a fixed order. CREATOR reads them back in that same order.
 */
package navigation3

import android.os.Parcel
import android.os.Parcelable
import app.model.ParcelableModel

data class NavigationConfirmation(
    val title: String = "",
    val message: String = "",
    val icon: Int = 0,
    val buttonConfirm: String = "",
    val buttonCancel: String = "",
    val largeStyle: Boolean = false,
) : ParcelableModel {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NavigationConfirmation> =
            object : Parcelable.Creator<NavigationConfirmation> {
                // The reads must follow writeToParcel's order exactly. The !! on each string holds
                // because writeToParcel only ever writes these non-null fields.
                override fun createFromParcel(parcel: Parcel) = NavigationConfirmation(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readInt(),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readInt() != 0,
                )

                override fun newArray(size: Int): Array<NavigationConfirmation?> =
                    arrayOfNulls(size)
            }
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(title)
        out.writeString(message)
        out.writeInt(icon)
        out.writeString(buttonConfirm)
        out.writeString(buttonCancel)
        // The boolean is stored as an int, and the reader treats any nonzero value as true.
        out.writeInt(if (largeStyle) 1 else 0)
    }

    /**
     * Returning 0 declares that the parcel carries no file descriptors.
     */
    override fun describeContents(): Int = 0
}
