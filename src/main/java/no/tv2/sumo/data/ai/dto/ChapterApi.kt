/*
 * Describes a chapter that has only an optional id. It can be decoded from JSON and passed between
 * Android components as a Parcelable through a hand-written creator.
 */
package no.tv2.sumo.data.ai.dto

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class ChapterApi(
    val id: String? = null,
) : Parcelable {
    override fun writeToParcel(out: Parcel, flag: Int) {
        out.writeString(id)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = ChapterApiCreator()
    }

    class ChapterApiCreator : Parcelable.Creator<ChapterApi> {
        override fun createFromParcel(parcel: Parcel): ChapterApi {
            // Reads back the single string written by writeToParcel, so a null id comes back as
            // null.
            return ChapterApi(parcel.readString())
        }

        override fun newArray(size: Int): Array<ChapterApi?> {
            return arrayOfNulls(size)
        }
    }
}
