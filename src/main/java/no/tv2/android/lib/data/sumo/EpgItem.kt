/*
 * Models one program-guide entry that kotlinx.serialization builds from JSON, with both times
 * handled by a contextual serializer, and that can travel between Android components as a
 * Parcelable. writeToParcel and the Parcel constructor must keep the same field order, and images
 * is not written, so a parcelled copy always has images null. Validator compares titles with a
 * private sentinel kept in the companion, and getComposedTitle uses it to choose a title to show.
 */
package no.tv2.android.lib.data.sumo

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import java.time.OffsetDateTime

@Serializable
data class EpgItem(
    @SerialName("channel_id") val channelId: Long,
    @SerialName("asset_id") val assetId: Long?,
    val title: String,
    val age: String?,
    val description: String? = "",
    @Contextual
    @SerialName("air_time") val airTime: OffsetDateTime,
    @Contextual
    @SerialName("end_time") val endTime: OffsetDateTime,
    @SerialName("house_number") val houseNumber: String? = "",
    @SerialName("asset_image_id") val assetImageId: String? = "",
    val images: ContentImage? = null
) : Parcelable {

    object Validator {

        /**
         * Only the sentinel counts as no content, so null and blank titles still return true.
         */
        fun isContent(titleValue: String?): Boolean {
            return titleValue != EPG_NO_CONTENT
        }

        fun validateTitle(titleValue: String?): Boolean {
            return titleValue != null && !titleValue.isBlank() && titleValue != EPG_NO_CONTENT
        }
    }

    /**
     * Reads the fields in the exact order writeToParcel writes them; a null title becomes "", and
     * images takes its null default.
     */
    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readValue(Long::class.java.classLoader) as? Long, // to allow for null assetId
        parcel.readString() ?: "", // title
        parcel.readString(),
        parcel.readString(),
        OffsetDateTime.parse(parcel.readString()), // airtime
        OffsetDateTime.parse(parcel.readString()), // endtime
        parcel.readString(),
        parcel.readString()
    )

    /**
     * Both bounds are strict, so an item whose airTime equals the current instant is not yet live.
     */
    fun isLive(): Boolean =
        airTime.isBefore(OffsetDateTime.now()) && endTime.isAfter(OffsetDateTime.now())

    fun getComposedTitle(defaultTitle: String): String {
        return if (Validator.validateTitle(title)) {
            title
        } else {
            defaultTitle
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(channelId)
        parcel.writeValue(assetId)
        parcel.writeString(title)
        parcel.writeString(age)
        parcel.writeString(description)
        // Written as ISO-8601 text with its offset so the constructor can rebuild it with
        // OffsetDateTime.parse.
        parcel.writeString(airTime.toString())
        parcel.writeString(endTime.toString())
        parcel.writeString(houseNumber)
        parcel.writeString(assetImageId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<EpgItem> {
        private const val EPG_NO_CONTENT = "epg_no_content"
        override fun createFromParcel(parcel: Parcel): EpgItem {
            return EpgItem(parcel)
        }

        override fun newArray(size: Int): Array<EpgItem?> {
            return arrayOfNulls(size)
        }
    }
}
