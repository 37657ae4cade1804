/*
 * Thumb rating, serialized via ThumbsApiSerializer and parcelled as its constant name.
 */
package no.tv2.sumo.data.ai.dto

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable(with = ThumbsApiSerializer::class)
enum class ThumbsApi : Parcelable {
    UP,
    DOWN,
    UNRATED;

    /**
     * Lowercases the text, so UP gives up; parcelling uses name, so valueOf still matches.
     */
    override fun toString() = super.toString().lowercase()

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ThumbsApi> = ThumbsApiCreator()
    }

    class ThumbsApiCreator : Parcelable.Creator<ThumbsApi> {
        /**
         * Throws if the parcel holds null or an unknown name.
         */
        override fun createFromParcel(parcel: Parcel) = valueOf(parcel.readString()!!)

        override fun newArray(size: Int) = arrayOfNulls<ThumbsApi>(size)
    }
}
