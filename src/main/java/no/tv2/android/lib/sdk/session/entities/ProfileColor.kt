/*
 * Profile color entry that can be both serialized and passed between Android components through a
 * Parcel.
 */
package no.tv2.android.lib.sdk.session.entities

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class ProfileColor(
    val name: String,
    val color: Int,
    val hexColor: String
) : Parcelable {
    /**
     * The write order must match the reads in createFromParcel: name, color, hexColor.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(name)
        out.writeInt(color)
        out.writeString(hexColor)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ProfileColor> = ParcelCreator()
    }

    class ParcelCreator : Parcelable.Creator<ProfileColor> {
        /**
         * Reads fields in write order; the non-null assertions throw if the parcel holds null
         * where a string is expected.
         */
        override fun createFromParcel(parcel: Parcel): ProfileColor = ProfileColor(
            parcel.readString()!!,
            parcel.readInt(),
            parcel.readString()!!
        )

        override fun newArray(size: Int): Array<ProfileColor?> = arrayOfNulls(size)
    }
}
