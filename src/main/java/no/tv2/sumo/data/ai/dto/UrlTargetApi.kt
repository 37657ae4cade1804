/*
 * Lists kinds of link target. JSON decoding goes through UrlTargetApiDeserializer, and each
 * constant is parcelled by its name.
 */
package no.tv2.sumo.data.ai.dto

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable(with = UrlTargetApiDeserializer::class)
enum class UrlTargetApi : Parcelable {
    UNKNOWN,
    WEB,
    INTERNAL,
    DISNEYPLUS;
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<UrlTargetApi> {
            override fun createFromParcel(parcel: Parcel): UrlTargetApi {
                // Throws if the stored name matches no current constant, for example after a
                // constant is renamed between writing and reading.
                return UrlTargetApi.valueOf(parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<UrlTargetApi?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Writes the name only, so createFromParcel's valueOf must see exactly the same spelling.
        dest.writeString(this.name)
    }

}
