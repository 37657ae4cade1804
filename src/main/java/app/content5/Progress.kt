/*
 * Carries optional viewing progress as a watched amount, position, duration and label, and parcels
 * it. Each nullable number is preceded by an int presence flag so that null survives the round
 * trip. The reader must consume flags and values in exactly the write order.
 */
package app.content5

import android.os.Parcel
import android.os.Parcelable

data class Progress(
    val watched: Int? = null,
    val position: Long? = null,
    val duration: Long? = null,
    val label: String? = null
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Example: with watched = null and position = 5000, the writer emits 0, then 1 and the
        // long 5000. The reader sees 0 and reads no value for watched.
        if (watched == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(watched)
        }
        if (position == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeLong(position)
        }
        if (duration == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeLong(duration)
        }
        // The label needs no flag because writeString and readString carry null themselves.
        out.writeString(label)
    }

    companion object CREATOR : Parcelable.Creator<Progress> {
        override fun createFromParcel(parcel: Parcel): Progress {
            return Progress(
                watched = if (parcel.readInt() == 0) null else parcel.readInt(),
                position = if (parcel.readInt() == 0) null else parcel.readLong(),
                duration = if (parcel.readInt() == 0) null else parcel.readLong(),
                label = parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<Progress?> {
            return arrayOfNulls(size)
        }
    }
}
