/*
 * Holds one collection page (id, paging counts, title, self URI and its items), decoded from JSON
 * by kotlinx.serialization and passed between Android components as a Parcelable. writeToParcel
 * and CREATOR.createFromParcel must handle fields in the same order, since a parcel has no field
 * names. Nullable ints and the item list carry a 0/1 presence flag. The list is written as a
 * count, then each ContentItemApi's own parcel data, which is read back through
 * ContentItemApi.CREATOR.
 */
package no.tv2.sumo.data.ai.dto

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * selfUri is the only property without a default, so JSON lacking "self_uri" fails to decode while
 * every other missing key becomes null.
 */
@Serializable
data class CollectionApi(
    val id: String? = null,
    val total: Int? = null,
    val size: Int? = null,
    val start: Int? = null,
    val title: String? = null,
    @SerialName("self_uri")
    val selfUri: String,
    val content: List<ContentItemApi>? = null
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    // Nullable values are preceded by a 0/1 flag telling whether the value follows.
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        if (total == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(total)
        }

        if (size == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(size)
        }

        if (start == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(start)
        }
        out.writeString(title)
        // selfUri is non-null, so it gets no flag and the reader asserts it with !!.
        out.writeString(selfUri)

        if (content == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // The count goes first so the reader knows how many items to rebuild with List(count).
            out.writeInt(content.size)
            content.forEach { it.writeToParcel(out, flags) }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CollectionApi> = object : Parcelable.Creator<CollectionApi> {
            override fun createFromParcel(parcel: Parcel): CollectionApi {
                // Arguments are read in write order: total = 12 arrives as 1 then 12, while a 0
                // flag yields null and consumes no further int.
                return CollectionApi(
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    parcel.readString(),
                    parcel.readString()!!,
                    if (parcel.readInt() == 0) null else List(parcel.readInt()) {
                        // Each item reads its fields from the shared parcel position, so items
                        // come back in the order written.
                        ContentItemApi.CREATOR.createFromParcel(parcel)
                    }
                )
            }

            override fun newArray(size: Int): Array<CollectionApi?> {
                return arrayOfNulls(size)
            }
        }
    }
}
