/*
 * Serializable search metadata that also crosses Android Parcels by hand. writeToParcel writes
 * year, then a presence flag and value for duration and for broadcast. SearchMetadataCreator reads
 * them back in exactly that order, so both sides must change together, since any mismatch shifts
 * every later read.
 */
package no.tv2.sumo.data.ai.dto

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class SearchMetadata(
    val year: String? = null,
    val duration: Long? = null,
    val broadcast: BroadcastApi? = null
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(year)
        // A 0/1 flag precedes the value so that null survives, because writeLong alone cannot
        // express null.
        if (duration == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeLong(duration)
        }
        if (broadcast == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // Writes the broadcast inline, so the creator reads it from the same parcel position.
            broadcast.writeToParcel(out, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SearchMetadata> = SearchMetadataCreator()
    }

    class SearchMetadataCreator : Parcelable.Creator<SearchMetadata> {
        override fun createFromParcel(parcel: Parcel) = SearchMetadata(
            year = parcel.readString(),
            duration = if (parcel.readInt() == 0) {
                null
            } else {
                parcel.readLong()
            },
            broadcast = if (parcel.readInt() == 0) {
                null
            } else {
                parcelableCreator<BroadcastApi>().createFromParcel(parcel)
            }
        )

        override fun newArray(size: Int) = arrayOfNulls<SearchMetadata>(size)
    }
}
