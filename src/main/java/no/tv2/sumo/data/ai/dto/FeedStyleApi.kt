/*
 * Holds a feed's layout and theme; it can be decoded by kotlinx.serialization, and it is parcelled
 * by nesting each part's own parcel format.
 */
package no.tv2.sumo.data.ai.dto

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class FeedStyleApi(
    val layout: FeedStyleLayoutApi,
    val theme: FeedStyleThemeApi,
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<FeedStyleApi> {
            override fun createFromParcel(parcel: Parcel) =
                FeedStyleApi(FeedStyleLayoutApi.CREATOR.createFromParcel(parcel), FeedStyleThemeApi.CREATOR.createFromParcel(parcel))
            override fun newArray(size: Int): Array<FeedStyleApi?> = arrayOfNulls(size)
        }
    }
    override fun describeContents(): Int = 0
    /**
     * The layout must come before the theme to match the read order in createFromParcel; swapping
     * either side misreads the parcel.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        layout.writeToParcel(dest, flags)
        theme.writeToParcel(dest, flags)
    }
}
