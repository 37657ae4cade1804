/*
 * Holds an int limit with a name and value string and parcels them as an int followed by two
 * strings. It is also read inline inside NavigationMultistream's parcel.
 */
package navigation3

import android.os.Parcel
import android.os.Parcelable

data class NavigationMultistreamMetadata(
    val limitConcurrentStream: Int,
    val limitName: String,
    val limitValue: String,
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NavigationMultistreamMetadata> =
            object : Parcelable.Creator<NavigationMultistreamMetadata> {
                // This must consume exactly the int and two strings that writeToParcel wrote.
                // Reading more or fewer would shift whatever follows it in an enclosing
                // NavigationMultistream parcel.
                override fun createFromParcel(parcel: Parcel) = NavigationMultistreamMetadata(
                    limitConcurrentStream = parcel.readInt(),
                    limitName = parcel.readString()!!,
                    limitValue = parcel.readString()!!,
                )

                override fun newArray(size: Int): Array<NavigationMultistreamMetadata?> =
                    arrayOfNulls(size)
            }
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(limitConcurrentStream)
        out.writeString(limitName)
        out.writeString(limitValue)
    }

    override fun describeContents(): Int = 0
}
