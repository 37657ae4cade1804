/*
 * Lists the watch-next entry kinds. JSON decoding goes through WatchTypeApiSerializer, and a
 * Parcel carries each constant as its name string.
 */
package no.tv2.sumo.data.ai.dto

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable(with = WatchTypeApiSerializer::class)
enum class WatchTypeApi : Parcelable {
    WATCH_NEXT_TYPE_CONTINUE,
    WATCH_NEXT_TYPE_NEXT,
    WATCH_NEXT_TYPE_NEW,
    WATCH_NEXT_TYPE_WATCHLIST;
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<WatchTypeApi> {
            override fun createFromParcel(parcel: Parcel): WatchTypeApi {
                // Turns the stored name back into a constant; an unknown name makes valueOf throw,
                // and a null string makes the !! throw.
                return WatchTypeApi.valueOf(parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<WatchTypeApi?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Writing the name rather than the ordinal keeps parcels readable if the constants are
        // reordered.
        dest.writeString(this.name)
    }

}
