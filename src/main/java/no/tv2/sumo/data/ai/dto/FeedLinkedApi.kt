/*
 * Holds a linked feed page with an optional tracking screen name and title. It parcels by writing
 * the nested FeedPageApi inline, then the two strings, and CREATOR reads them in that same order.
 */
package no.tv2.sumo.data.ai.dto

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal class FeedLinkedApi(

    val feed: FeedPageApi,

    @SerialName("track_screenname")
    var trackScreenName: String? = null,

    var title: String? = null

) : BaseFeedApi() {

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<FeedLinkedApi> {

            override fun createFromParcel(source: Parcel): FeedLinkedApi {
                return FeedLinkedApi(
                    feed = FeedPageApi.CREATOR.createFromParcel(source),
                    trackScreenName = source.readString(),
                    title = source.readString()
                )
            }

            override fun newArray(size: Int): Array<FeedLinkedApi?> = arrayOfNulls(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        feed.writeToParcel(dest, flags)
        dest.writeString(trackScreenName)
        dest.writeString(title)
    }
}
