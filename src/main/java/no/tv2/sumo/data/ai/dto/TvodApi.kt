/*
 * Holds two optional TvodItemApi entries, dtr and est, that kotlinx.serialization can decode and
 * that Android can pass through a Parcel. writeToParcel writes an int presence flag before each
 * entry and lets TvodItemApi write the entry's own fields. TvodApiCreator reads the same sequence
 * back in the same order, so the writer and the reader must be changed together.
 */
package no.tv2.sumo.data.ai.dto

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class TvodApi(
    val dtr: TvodItemApi? = null,
    val est: TvodItemApi? = null
) : Parcelable 
{
    companion object {
        @JvmField
        val CREATOR = TvodApiCreator()
    }

    override fun describeContents() : Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Each optional item is preceded by a presence flag (0 = absent, 1 = present)
        if(dtr == null) dest.writeInt(0)
        else {
            dest.writeInt(1)
            val objectDtr = dtr
            objectDtr.writeToParcel(dest, flags) 
        } 
        if(est == null) dest.writeInt(0)
        else {
            dest.writeInt(1)
            val objectEst = est
            objectEst.writeToParcel(dest, flags)
        } 
    }

    class TvodApiCreator() : Parcelable.Creator<TvodApi> {
        /**
         * Reads dtr's flag and body before est's, matching the write order; any flag other than 0
         * counts as present, so the item is then read.
         */
        override fun createFromParcel(source1: Parcel) : TvodApi = TvodApi(
            dtr = if(source1.readInt() == 0) null
                else TvodItemApi.CREATOR.createFromParcel(source1),
            est = if(source1.readInt() == 0) null
                else TvodItemApi.CREATOR.createFromParcel(source1)
        )

        override fun newArray(size: Int) : Array<TvodApi?> = arrayOfNulls(size)
    }
}
