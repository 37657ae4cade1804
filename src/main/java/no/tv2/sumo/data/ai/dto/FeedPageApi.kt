/*
 * Wraps an optional self URI of a feed page, read from JSON and parceled as a single nullable
 * string.
 */
package no.tv2.sumo.data.ai.dto

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class FeedPageApi(

    @SerialName("self_uri")
    val selfUri: String? = null

) : Parcelable {

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<FeedPageApi> {

            override fun createFromParcel(source: Parcel): FeedPageApi {
                return FeedPageApi(
                    selfUri = source.readString()
                )
            }

            override fun newArray(size: Int): Array<FeedPageApi?> = arrayOfNulls(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(selfUri)
    }
}
