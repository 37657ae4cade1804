/*
 * Lists content kinds. JSON decoding goes through TypeApiSerializer, and each constant is
 * parcelled by its name.
 */
package no.tv2.sumo.data.ai.dto

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable(with = TypeApiSerializer::class)
enum class TypeApi : Parcelable {
    TYPE_TV_SERIES,
    TYPE_TV_SEASON,
    TYPE_TV_EPISODE,
    TYPE_MOVIE;
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<TypeApi> {
            override fun createFromParcel(parcel: Parcel): TypeApi {
                // valueOf throws if the parcel holds a name that matches no constant, and the !!
                // throws if the string read is null.
                return TypeApi.valueOf(parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<TypeApi?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Writing the name rather than the ordinal means that reordering the constants does not
        // change what createFromParcel reads back.
        dest.writeString(this.name)
    }

}
