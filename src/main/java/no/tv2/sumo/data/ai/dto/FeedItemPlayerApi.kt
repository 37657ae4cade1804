/*
 * Holds an asset id and an optional start timestamp in seconds, decoded from JSON and passed
 * between Android components as a Parcelable. writeToParcel writes the id, then an int flag, then
 * the long only when present, and CREATOR reads them back in that order.
 */
package no.tv2.sumo.data.ai.dto

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class FeedItemPlayerApi(

    @SerialName("asset_id") val assetId: String,

    @SerialName("timestamp_start_s") val timestampStart: Long? = null

) : Parcelable {

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<FeedItemPlayerApi> {

            override fun createFromParcel(source: Parcel): FeedItemPlayerApi {
                return FeedItemPlayerApi(
                    assetId = source.readString()!!,
                    timestampStart = when (source.readInt()) {
                        // Flag 0 marks a missing timestamp and no long follows, while any other
                        // flag means the next value is the long.
                        0 -> null
                        else -> source.readLong()
                    }
                )
            }

            override fun newArray(size: Int): Array<FeedItemPlayerApi?> = arrayOfNulls(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(assetId)

        when (timestampStart) {
            null -> dest.writeInt(0)
            else -> {
                dest.writeInt(1)
                dest.writeLong(timestampStart)
            }
        }
    }
}
