/*
 * Carries an optional promo item id that is both serializable and parcelable; the parcel holds
 * only that one string.
 */
package no.tv2.sumo.data.ai.dto

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class PromoItemApi(
    val id: String? = null
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR = PromoItemApiCreator()
    }

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
    }

    class PromoItemApiCreator : Parcelable.Creator<PromoItemApi> {
        /**
         * Reads back the single string written by writeToParcel, so a null id comes back as null.
         */
        override fun createFromParcel(parcel: Parcel): PromoItemApi =
            PromoItemApi(parcel.readString())

        override fun newArray(size: Int): Array<PromoItemApi?> = arrayOfNulls(size)
    }
}
