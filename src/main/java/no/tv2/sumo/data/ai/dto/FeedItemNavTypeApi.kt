/*
 * Lists the navigation types of a feed item. JSON goes through FeedItemNavTypeApiDeserializer,
 * while a parcel holds only the constant's name.
 */
package no.tv2.sumo.data.ai.dto

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable(with = FeedItemNavTypeApiDeserializer::class)
enum class FeedItemNavTypeApi : Parcelable {
    SERIES,
    SPORT,
    MOVIE,
    NEWS,
    CHANNEL,
    CLIP,
    FRONTPAGE,
    FEED;

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
    }

    companion object {
        @JvmField
        val CREATOR = FeedItemNavTypeApiCreator()
    }

    class FeedItemNavTypeApiCreator : Parcelable.Creator<FeedItemNavTypeApi?> {
        /**
         * valueOf throws when the parcel holds a name that no constant has, so renaming a constant
         * breaks reading such parcels.
         */
        override fun createFromParcel(parcel: Parcel) = valueOf(parcel.readString()!!)

        override fun newArray(size: Int) = arrayOfNulls<FeedItemNavTypeApi?>(size)
    }
}
