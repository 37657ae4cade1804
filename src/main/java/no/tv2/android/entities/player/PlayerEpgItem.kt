/*
 * Describes one programme slot on a channel's schedule, read from JSON by kotlinx.serialization
 * and passed between Android components as a Parcelable, with both times carried as ISO-8601
 * strings.
 */
package no.tv2.android.entities.player

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import java.time.OffsetDateTime

/**
 * The two time fields are marked contextual, so a serializer for OffsetDateTime must be registered
 * in the Json module used for decoding.
 */
@Serializable
data class PlayerEpgItem(
    @SerialName("channel_id")
    val channelId: Long,
    @SerialName("asset_id")
    val assetId: Long?,
    val title: String,
    val age: String?,
    val description: String? = "",
    @SerialName("air_time")
    @Contextual
    val airTime: OffsetDateTime,
    @SerialName("end_time")
    @Contextual
    val endTime: OffsetDateTime,
    @SerialName("house_number")
    val houseNumber: String? = "",
    @SerialName("asset_image_id")
    val assetImageId: String? = "",
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Fields are written in a fixed order that createFromParcel reads back in the same order;
     * reordering either side mixes up fields.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeLong(channelId)
            // writeValue records a type tag, so a null assetId can be written and read back as
            // null.
            writeValue(assetId)
            writeString(title)
            writeString(age)
            writeString(description)
            // toString gives an ISO-8601 form with offset, such as 2024-01-01T20:00+01:00, which
            // OffsetDateTime.parse accepts.
            writeString(airTime.toString())
            writeString(endTime.toString())
            writeString(houseNumber)
            writeString(assetImageId)
        }
    }

    companion object CREATOR : Parcelable.Creator<PlayerEpgItem> {

        override fun createFromParcel(parcel: Parcel): PlayerEpgItem {
            return with(parcel) {
                PlayerEpgItem(
                    channelId = readLong(),
                    assetId = readValue(Long::class.java.classLoader) as? Long,
                    title = readString()!!,
                    age = readString(),
                    description = readString(),
                    airTime = OffsetDateTime.parse(readString()),
                    endTime = OffsetDateTime.parse(readString()),
                    houseNumber = readString(),
                    assetImageId = readString(),
                )
            }
        }

        override fun newArray(size: Int): Array<PlayerEpgItem?> = arrayOfNulls(size)
    }
}
