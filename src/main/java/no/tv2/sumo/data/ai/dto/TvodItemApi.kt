/*
 * Holds a price and an optional period that can be decoded from JSON and passed through a Parcel,
 * where it is also written inside TvodApi's parcel after a presence flag.
 */
package no.tv2.sumo.data.ai.dto

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class TvodItemApi(
    val price: Int = 0,
    val period: String? = null
) : Parcelable 
{
    companion object {
        @JvmField
        val CREATOR = TvodItemApiCreator()
    }

    override fun describeContents() : Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(price)
        dest.writeString(period)
    }

    class TvodItemApiCreator() : Parcelable.Creator<TvodItemApi> {
        /**
         * Reads price and then period, the order writeToParcel uses, so a null period written by
         * writeString comes back as null.
         */
        override fun createFromParcel(source1: Parcel) : TvodItemApi = TvodItemApi(
            price = source1.readInt(),
            period = source1.readString()
        )

        override fun newArray(size: Int) : Array<TvodItemApi?> = arrayOfNulls(size)
    }
}
