/*
 * Holds an optional text, type, value and filter query from JSON, where a missing key becomes
 * null, and passes through an Android Parcel via hand-written writeToParcel and CREATOR.
 */
package no.tv2.sumo.data.ai.dto

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class MetaItemApi(
    @SerialName("text") val text: String? = null,
    @SerialName("type") val type: String? = null,
    @SerialName("value") val value: String? = null,
    @SerialName("filter_query") val filterQuery: String? = null,
): Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MetaItemApi> = object: Parcelable.Creator<MetaItemApi> {
            override fun createFromParcel(parcel: Parcel): MetaItemApi {
                // Reads the four strings in exactly the order writeToParcel writes them; changing
                // the order on only one side would put values into the wrong fields.
                return MetaItemApi(
                    text = parcel.readString(),
                    type = parcel.readString(),
                    value = parcel.readString(),
                    filterQuery = parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<MetaItemApi?> {
                return kotlin.arrayOfNulls(size)
            }
        }
    }

    /**
     * No file descriptors are written, so the contents flag is zero.
     */
    override fun describeContents(): Int = 0
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(text)
        out.writeString(type)
        out.writeString(value)
        out.writeString(filterQuery)
    }
}
