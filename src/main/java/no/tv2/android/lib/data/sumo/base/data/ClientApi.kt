/*
 * Holds an optional viewing session that can be decoded from JSON and passed between Android
 * components as a Parcelable.
 */
package no.tv2.android.lib.data.sumo.base.data

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class ClientApi(val viewingSession: String? = null) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // This write must match the single readString in createFromParcel, because a Parcel is
        // read back in the same order it was written.
        parcel.writeString(viewingSession)
    }

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<ClientApi> {

            override fun createFromParcel(input: Parcel) = ClientApi(input.readString())

            override fun newArray(size: Int) = arrayOfNulls<ClientApi>(size)

        }

    }

}
