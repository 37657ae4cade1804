/*
 * Serializable price text and buy flag that also travels through an Android Parcel, written and
 * read back field by field in one fixed order.
 */
package no.tv2.android.domain.entities

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class Tvod(
    val priceText: String,
    val isBuy: Boolean
) : Parcelable {

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<Tvod> = object : Parcelable.Creator<Tvod> {
            // Reads in the same order writeToParcel writes; the !! throws if the string slot holds
            // null.
            override fun createFromParcel(input: Parcel) = Tvod(
                    input.readString()!!,
                    input.readInt() != 0
            )
            override fun newArray(size: Int) = arrayOfNulls<Tvod>(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(priceText)
        // Boolean stored as an int: true is written as 1, and any nonzero reads back as true.
        out.writeInt(if (isBuy) 1 else 0)
    }
}
