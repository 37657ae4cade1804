/*
 * Pairs a notice type, decoded with NoticeTypeApiSerializer, with its text, and parcels the type's
 * data first and the text after it.
 */
package no.tv2.sumo.data.ai.dto

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class NoticeApi(
    @Serializable(with = NoticeTypeApiSerializer::class)
    val type: NoticeTypeApi,
    val text: String,
): Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NoticeApi> = object: Parcelable.Creator<NoticeApi> {
            override fun createFromParcel(parcel: Parcel): NoticeApi {
                return NoticeApi(
                    type = parcelableCreator<NoticeTypeApi>().createFromParcel(parcel),
                    text = parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<NoticeApi?> {
                return kotlin.arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int = 0
    override fun writeToParcel(out: Parcel, flags: Int) {
        type.writeToParcel(out, flags)
        out.writeString(text)
    }
}
