/*
 * Models three kinds of content, each written to and rebuilt from an Android Parcel. Every variant
 * writes its fields in a fixed order, and its companion CREATOR reads them back in that same
 * order, so the two sides must always change together.
 */
package app.content4

import android.os.Parcel
import android.os.Parcelable
import app.model.ParcelableModel

sealed class Content : ParcelableModel {
    data class Channel(val channelId: Long) : Content() {
        /**
         * Android finds the creator through a static field named CREATOR, so each companion must
         * keep that name.
         */
        companion object CREATOR : Parcelable.Creator<Channel> {
            override fun createFromParcel(parcel: Parcel) = Channel(parcel.readLong())
            override fun newArray(size: Int): Array<Channel?> = arrayOfNulls(size)
        }

        /**
         * The whole parcel is this one long, and createFromParcel reads it straight back.
         */
        override fun writeToParcel(out: Parcel, flags: Int) = out.writeLong(channelId)
        override fun describeContents() = 0
    }

    data class ChannelByAssetId(val assetId: Long) : Content() {
        companion object CREATOR : Parcelable.Creator<ChannelByAssetId> {
            override fun createFromParcel(parcel: Parcel) = ChannelByAssetId(parcel.readLong())
            override fun newArray(size: Int): Array<ChannelByAssetId?> = arrayOfNulls(size)
        }

        override fun writeToParcel(out: Parcel, flags: Int) = out.writeLong(assetId)
        override fun describeContents() = 0
    }

    data class LiveEvent(
        val assetId: Long,
        val title: String,
        val airTime: Long = 0,
        val duration: Long = 0,
        val image: String? = null
    ) : Content() {
        companion object CREATOR : Parcelable.Creator<LiveEvent> {
            /**
             * Reads the fields in the order they are written: assetId, title, airTime, duration,
             * image. The title is non-null when written, so the !! holds for parcels made by
             * writeToParcel.
             */
            override fun createFromParcel(parcel: Parcel) = LiveEvent(
                parcel.readLong(),
                parcel.readString()!!,
                parcel.readLong(),
                parcel.readLong(),
                parcel.readString()
            )

            override fun newArray(size: Int): Array<LiveEvent?> = arrayOfNulls(size)
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeLong(assetId)
            out.writeString(title)
            out.writeLong(airTime)
            out.writeLong(duration)
            // writeString accepts null, so a missing image comes back as null.
            out.writeString(image)
        }

        override fun describeContents() = 0
    }
}
