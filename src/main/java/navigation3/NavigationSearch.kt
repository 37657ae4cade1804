/*
 * Describes a search request as an optional free-text query, path and cast-and-crew entry, written
 * to the parcel in that order; any or all of these fields may be null.
 */
package navigation3

import android.os.Parcel
import android.os.Parcelable
import app.content5.CastAndCrew
import app.model.ParcelableModel

data class NavigationSearch(
    val genericQuery: String? = null,
    val path: String? = null,
    val castAndCrew: CastAndCrew? = null,
) : ParcelableModel {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NavigationSearch> = NavigationSearchCreator()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(genericQuery)
        parcel.writeString(path)
        // writeParcelable records the value's class along with its contents, or writes a null
        // marker when castAndCrew is null.
        parcel.writeParcelable(castAndCrew, flags)
    }

    class NavigationSearchCreator : Parcelable.Creator<NavigationSearch> {
        override fun createFromParcel(parcel: Parcel): NavigationSearch {
            return NavigationSearch(
                genericQuery = parcel.readString(),
                path = parcel.readString(),
                castAndCrew = parcel.readParcelable(NavigationSearch::class.java.classLoader),
            )
        }

        override fun newArray(size: Int): Array<NavigationSearch?> {
            return arrayOfNulls(size)
        }
    }
}
