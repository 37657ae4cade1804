/*
 * Bundles an asset's id, content id and title with its NavigationMultistreamMetadata and parcels
 * them as one flat sequence. Its own three fields come first, then the metadata's fields written
 * inline rather than as a tagged nested Parcelable.
 */
package navigation3

import android.os.Parcel
import android.os.Parcelable
import app.model.ParcelableModel

data class NavigationMultistream(
    val assetId: Long,
    val contentId: String,
    val assetTitle: String,
    val multistream: NavigationMultistreamMetadata,
) : ParcelableModel {

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(assetId)
        out.writeString(contentId)
        out.writeString(assetTitle)
        // No class name is written here, so the reader must call the metadata CREATOR directly at
        // this exact position.
        multistream.writeToParcel(out, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NavigationMultistream> =
            object : Parcelable.Creator<NavigationMultistream> {
                // This mirrors writeToParcel: a long, two strings, then the metadata's own fields.
                override fun createFromParcel(parcel: Parcel) = NavigationMultistream(
                    assetId = parcel.readLong(),
                    contentId = parcel.readString()!!,
                    assetTitle = parcel.readString()!!,
                    multistream = NavigationMultistreamMetadata.CREATOR.createFromParcel(parcel),
                )

                override fun newArray(size: Int): Array<NavigationMultistream?> =
                    arrayOfNulls(size)
            }
    }

    override fun describeContents(): Int = 0
}
