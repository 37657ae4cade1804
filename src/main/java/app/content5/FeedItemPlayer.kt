/*
 * Carries an asset id and an optional start timestamp, which are written to and read from a Parcel
 * by hand.
 */
package app.content5

import android.os.Parcel
import android.os.Parcelable

data class FeedItemPlayer(val assetId: Long, val timestampStart: Long? = 0) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(assetId)
        // A 0/1 int flag comes before the long so that null survives the round trip: null writes
        // only 0, and 5 writes 1 then 5.
        if (timestampStart == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeLong(timestampStart)
        }
    }

    companion object CREATOR : Parcelable.Creator<FeedItemPlayer> {
        override fun createFromParcel(parcel: Parcel) = with(parcel) {
            FeedItemPlayer(
                assetId = readLong(),
                timestampStart = if (readInt() == 0) null else readLong(),
            )
        }

        override fun newArray(size: Int): Array<FeedItemPlayer?> = arrayOfNulls(size)
    }
}
