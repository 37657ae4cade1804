/*
 * Describes a feed layout as three enum choices, each parcelled as its constant's name string.
 */
package no.tv2.sumo.data.ai.dto

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class FeedStyleLayoutApi(
    val name: LayoutName,
    val format: LayoutFormat,
    val text: LayoutText
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<FeedStyleLayoutApi> {
            // Reads the name, format and text in the order they were written; !! throws on a null
            // string, and valueOf throws if a string matches no constant.
            override fun createFromParcel(parcel: Parcel) =
                FeedStyleLayoutApi(LayoutName.valueOf(parcel.readString()!!), LayoutFormat.valueOf(parcel.readString()!!), LayoutText.valueOf(parcel.readString()!!))
            override fun newArray(size: Int): Array<FeedStyleLayoutApi?> = arrayOfNulls(size)
        }
    }
    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The order of these three writes must match the reads in createFromParcel.
        dest.writeString(name.name)
        dest.writeString(format.name)
        dest.writeString(text.name)
    }
}
