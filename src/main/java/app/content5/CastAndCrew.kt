/*
 * Pairs an actor name with a search filter string and parcels both as strings, in that order.
 */
package app.content5

import android.os.Parcel
import android.os.Parcelable

data class CastAndCrew(
    val actor: String = "",
    val searchFilter: String = ""
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(actor)
        out.writeString(searchFilter)
    }

    companion object CREATOR : Parcelable.Creator<CastAndCrew> {
        override fun createFromParcel(parcel: Parcel): CastAndCrew {
            // The empty-string defaults apply only when building in code, because reading from a
            // parcel always takes both values from it.
            return CastAndCrew(
                actor = parcel.readString()!!,
                searchFilter = parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<CastAndCrew?> {
            return arrayOfNulls(size)
        }
    }
}
