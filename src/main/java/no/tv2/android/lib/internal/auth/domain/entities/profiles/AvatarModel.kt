/*
 * Avatar data that serializes with kotlinx and parcels for Android, exposed as an AvatarImage
 * whose label is colorApi and size is the color int. The private constructor reads fields in the
 * order writeToParcel writes them: id, colorApi, color, url.
 */
package no.tv2.android.lib.internal.auth.domain.entities.profiles

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.ColorInt
import profile2.AvatarImage
import kotlinx.serialization.Serializable

@Serializable
data class AvatarModel(
    override val id: String,
    val colorApi: String,
    val color: Int,
    override val url: String
) : Parcelable, AvatarImage {

    override val label: String
    get() = colorApi

    /**
     * Returns the color value, not a size, hence ColorInt on the getter.
     */
    override val size: Int
        @ColorInt
        get() = color

    /**
     * Each cast throws if the parcel holds a null string.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readString() as String,
        parcel.readString() as String,
        parcel.readInt(),
        parcel.readString() as String
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(colorApi)
        parcel.writeInt(color)
        parcel.writeString(url)
    }

    companion object CREATOR : Parcelable.Creator<AvatarModel> {
        override fun createFromParcel(parcel: Parcel) = AvatarModel(parcel)

        override fun newArray(size: Int): Array<AvatarModel?> = arrayOfNulls(size)
    }
}
