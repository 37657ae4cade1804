/*
 * Trailer reference read from JSON, with asset_id mapped to assetId, and parcelled as an int flag
 * followed by the id string.
 */
package no.tv2.sumo.data.ai.dto

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class TrailerApi(
    val autoplay: Boolean,
    @SerialName("asset_id")
    val assetId: String
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Stores true as 1 and false as 0; the creator treats any nonzero value as true.
        out.writeInt(if (autoplay) 1 else 0)
        out.writeString(assetId)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TrailerApi> = TrailerApiCreator()
    }

    class TrailerApiCreator : Parcelable.Creator<TrailerApi> {
        override fun createFromParcel(parcel: Parcel) = TrailerApi(
            autoplay = parcel.readInt() != 0,
            assetId = parcel.readString()!!
        )

        override fun newArray(size: Int) = arrayOfNulls<TrailerApi>(size)
    }
}
