/*
 * Holds playback progress that is decoded with kotlinx.serialization and can also be passed
 * between Android components as a Parcel. writeToParcel and ProgressApiCreator must use the same
 * field order: watched, position, duration, label, with each number preceded by its flag.
 */
package no.tv2.sumo.data.ai.dto

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class ProgressApi(
    val watched: Int? = null,
    val position: Long? = null,
    val duration: Long? = null,
    val label: String? = null
) : Parcelable {
    @Suppress("unused")
    companion object {
        @JvmField
        val CREATOR = ProgressApiCreator()
    }

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Each nullable number is preceded by a presence flag: 0 = null, 1 = value follows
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
        // Parcel.writeString accepts null and readString returns it, so label needs no flag.
        out.writeString(label)
    }

    class ProgressApiCreator : Parcelable.Creator<ProgressApi> {
        override fun createFromParcel(parcel: Parcel): ProgressApi {
            // A zero flag leaves the field null and reads no value, so the next read lands on the
            // next field's flag.
            val watched = if (parcel.readInt() == 0) null else parcel.readInt()
            val position = if (parcel.readInt() == 0) null else parcel.readLong()
            val duration = if (parcel.readInt() == 0) null else parcel.readLong()
            val label = parcel.readString()
            return ProgressApi(watched, position, duration, label)
        }

        override fun newArray(size: Int): Array<ProgressApi?> {
            return arrayOfNulls(size)
        }
    }
}
