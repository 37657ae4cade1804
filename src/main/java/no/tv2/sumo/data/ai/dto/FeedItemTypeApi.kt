/*
 * Lists feed item kinds. JSON decoding goes through FeedItemTypeApiDeserializer, while parceling
 * stores the constant's name and restores it by that name.
 */
package no.tv2.sumo.data.ai.dto

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable(with = FeedItemTypeApiDeserializer::class)
enum class FeedItemTypeApi: Parcelable {
    UNKNOWN,
    SERIES,
    SERIES_EPISODE,
    NEWS_EPISODE,
    MOVIE,
    CLIP,
    SPORT,
    CHANNEL;

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
    }

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<FeedItemTypeApi> {

            override fun createFromParcel(source: Parcel): FeedItemTypeApi {
                // valueOf throws IllegalArgumentException for a name matching no constant, so a
                // parcel must be read with the same constants that wrote it.
                return valueOf(source.readString()!!)
            }

            override fun newArray(size: Int): Array<FeedItemTypeApi?> = arrayOfNulls(size)
        }
    }
}
