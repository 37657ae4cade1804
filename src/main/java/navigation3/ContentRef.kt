/*
 * Identifies content either by an id plus a category flag or by an id alone, as parcelable models
 * that can travel through Android parcels. Each subtype writes its fields in a fixed order, and
 * its CREATOR reads them back in that same order, so the two must change together. Reading asserts
 * the id string is non-null.
 */
package navigation3

import android.os.Parcel
import android.os.Parcelable
import app.model.ParcelableModel

sealed class ContentRef : ParcelableModel {

    data class IdAndType(val contentId: String, val contentCategory: Boolean) : ContentRef() {

        override fun describeContents(): Int = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(contentId)
            // Parcel has no boolean write here, so the flag is stored as 1 for true and 0 for
            // false; the reader treats any nonzero int as true.
            out.writeInt(if (contentCategory) 1 else 0)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<IdAndType> {

                // Reads the string before the int, matching writeToParcel; the non-null assertion
                // throws if a null string comes back.
                override fun createFromParcel(parcel: Parcel): IdAndType =
                    IdAndType(parcel.readString()!!, parcel.readInt() != 0)

                override fun newArray(size: Int): Array<IdAndType?> =
                    arrayOfNulls(size)
            }
        }
    }

    data class ContentId(val contentId: String) : ContentRef() {

        override fun describeContents(): Int = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(contentId)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<ContentId> {

                // Reads the single id string that writeToParcel wrote, asserting it is non-null.
                override fun createFromParcel(parcel: Parcel): ContentId =
                    ContentId(parcel.readString()!!)

                override fun newArray(size: Int): Array<ContentId?> =
                    arrayOfNulls(size)
            }
        }
    }
}
