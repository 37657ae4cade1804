/*
 * Wraps a list of CollectionApi with a selected index, decoded from JSON and parcelable.
 * writeToParcel sends the index behind a 0/1 presence flag, then the list as a count followed by
 * each collection's parcel data. CREATOR reads them back in that same order.
 */
package no.tv2.sumo.data.ai.dto

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A missing "selected_index" key decodes as 0, while content has no default and must be present.
 */
@Serializable
data class CollectionsApi(
    @SerialName("selected_index")
    val selectedIndex: Int? = 0,
    val content: List<CollectionApi>
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    // The nullable index is preceded by a 0/1 flag telling whether it follows.
    override fun writeToParcel(out: Parcel, flags: Int) {
        if (selectedIndex == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(selectedIndex)
        }

        // content is non-null, so only a count precedes the items, with no presence flag.
        out.writeInt(content.size)
        content.forEach { it.writeToParcel(out, flags) }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CollectionsApi> = object : Parcelable.Creator<CollectionsApi> {
            override fun createFromParcel(parcel: Parcel): CollectionsApi {
                return CollectionsApi(
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    List(parcel.readInt()) {
                        // Each nested collection must consume exactly what its writeToParcel
                        // wrote, or later reads shift.
                        CollectionApi.CREATOR.createFromParcel(parcel)
                    }

                )
            }

            override fun newArray(size: Int): Array<CollectionsApi?> {
                return arrayOfNulls(size)
            }
        }
    }
}
