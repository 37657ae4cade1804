/*
 * Holds one feed page as decoded from JSON: its id, type, paging counts, text, styles,
 * experiments, tracking data and items. It also carries two mutable fields, trackScreenName and
 * title. The class implements Parcelable by hand. writeToParcel sets the order of the fields, and
 * FeedApiCreator reads them back positionally in that same order. Nullable nested values are
 * guarded by an int flag.
 */
package no.tv2.sumo.data.ai.dto

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class FeedApi(
    val id: String? = null,
    val type: FeedTypeApi = FeedTypeApi.DEFAULT,
    val total: Int = 0,
    val start: Int = 0,
    val size: Int = 0,
    val text: String? = null,
    val severity: String? = null,
    val styles: FeedStyleApi? = null,
    val experiments: List<String>? = null,
    @SerialName("tracking_info") val trackingInfo: String? = null,
    @SerialName("self_uri") val selfUri: String? = null,
    val content: List<FeedItemApi>? = null,
    var trackScreenName: String? = null,
    var title: String? = null
) : BaseFeedApi(), Parcelable {

    override fun describeContents() = 0

    /**
     * Field order here is the parcel layout, and createFromParcel reads in exactly this order, so
     * a field added or moved must change in both places.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        // The type goes out as its enum name and comes back through valueOf, which throws if no
        // constant has that name.
        parcel.writeString(type.name)
        parcel.writeInt(total)
        parcel.writeInt(start)
        parcel.writeInt(size)
        parcel.writeString(text)
        parcel.writeString(severity)
        // A 1 is written before present styles and a 0 alone stands for null, and the creator
        // checks that flag before calling FeedStyleApi.CREATOR.
        styles?.run {
            parcel.writeInt(1)
            this.writeToParcel(parcel, flags)
        } ?: parcel.writeInt(0)

        parcel.writeStringList(experiments)
        parcel.writeString(trackingInfo)
        parcel.writeString(selfUri)

        // Content is written as a flag, a count and then each item: two items give 1, 2, item,
        // item, while null gives a single 0.
        content?.run {
            parcel.writeInt(1)
            // Inside run the list is the receiver, so this size is the item count, not the feed's
            // own size property.
            parcel.writeInt(size)
            this.forEach {
                it.writeToParcel(parcel, flags)
            }
        } ?: parcel.writeInt(0)

        parcel.writeString(trackScreenName)
        parcel.writeString(title)
    }

    companion object {
        @Suppress("unused")
        @JvmField
        val CREATOR = FeedApiCreator()
    }

    class FeedApiCreator : Parcelable.Creator<FeedApi?> {
        /**
         * Constructor arguments are read positionally and must match writeToParcel field for
         * field.
         */
        override fun createFromParcel(parcel: Parcel) = FeedApi(
            parcel.readString(),
            FeedTypeApi.valueOf(parcel.readString()!!),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() != 0) FeedStyleApi.CREATOR.createFromParcel(parcel) else null,
            parcel.createStringArrayList(),
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() != 0) {
                // The count written before the items sets how many FeedItemApi records are read in
                // turn.
                val size = parcel.readInt()
                val list = ArrayList<FeedItemApi>(size)
                for (i in 0 until size) list.add(FeedItemApi.CREATOR.createFromParcel(parcel))
                list
            } else {
                null
            },
            parcel.readString(),
            parcel.readString(),
        )

        override fun newArray(size: Int) = arrayOfNulls<FeedApi?>(size)
    }
}
