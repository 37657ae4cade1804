/*
 * Subtitle track description that can travel in a Parcel. The language is written as a nullable
 * string, followed by isCaption as the int 1 or 0. CREATOR reads them back in the same order, and
 * any non-zero int counts as a caption.
 */
package player.settings2

import android.os.Parcel
import android.os.Parcelable

data class TvTextTrack(val language: String?, val isCaption: Boolean): Parcelable {
    override fun describeContents(): Int =0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(language)
        out.writeInt(if (isCaption) 1 else 0)
    }

    @Suppress("UNUSED")
    class TextTrackCreator : Parcelable.Creator<TvTextTrack> {
        override fun createFromParcel(parcel: Parcel): TvTextTrack {
            return TvTextTrack(parcel.readString(), parcel.readInt() != 0)
        }

        override fun newArray(size: Int): Array<TvTextTrack?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        @Suppress("UNUSED")
        val CREATOR = TextTrackCreator()
    }
}
