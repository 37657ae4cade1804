/*
 * Holds a feed theme name, which is ThemeName.DEFAULT when missing from serialized input, and
 * parcels it as the constant's name.
 */
package no.tv2.sumo.data.ai.dto

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class FeedStyleThemeApi(
    val name: ThemeName = ThemeName.DEFAULT
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<FeedStyleThemeApi> {
            // No default applies here: a null string fails at !!, and an unknown name makes
            // valueOf throw.
            override fun createFromParcel(parcel: Parcel) =
                FeedStyleThemeApi(ThemeName.valueOf(parcel.readString()!!))
            override fun newArray(size: Int): Array<FeedStyleThemeApi?> = arrayOfNulls(size)
        }
    }
    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name.name)
    }
}
