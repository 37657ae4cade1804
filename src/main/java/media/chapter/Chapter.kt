/*
 * Holds one chapter of a media item, with its start and end times in float seconds plus optional
 * metadata, and derives whole-millisecond times from them. It implements Parcelable: writeToParcel
 * writes the fields in a fixed order, and ChapterCreator reads them back in that same order to
 * rebuild the Chapter, so both sides must change together.
 */
package media.chapter

import android.os.Parcel
import android.os.Parcelable
import java.util.concurrent.TimeUnit
import kotlin.math.roundToLong

data class Chapter(
    /**
     * Identifier for a chapter.
     */
    val id: Long,
    val timeBegin: Float,
    val timeEnd: Float,

    val presentable: Boolean,
    val title: String,
    val text: String?,
    val picture: String?,

    val type: String? = null,
    val duration: Float? = 0f,
    val assetId: Long? = 0L,
    val timeText: String? = null,

    ) : Parcelable {

    /**
     * Fractional seconds are kept and rounded to the nearest millisecond, so a timeBegin of 12.9f becomes 12900 ms.
     */
    val timeBeginMs = (timeBegin * TimeUnit.SECONDS.toMillis(1)).roundToLong()

    val timeEndMs = (timeEnd * TimeUnit.SECONDS.toMillis(1)).roundToLong()

    /**
     * A null duration counts as zero, so durationMs is 0; a duration of 2.5f gives 2500 ms.
     */
    val durationMs = ((duration ?: 0f) * TimeUnit.SECONDS.toMillis(1)).roundToLong()

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(id)
        out.writeFloat(timeBegin)
        out.writeFloat(timeEnd)
        // The Boolean is stored as an int, and the reader treats any nonzero value as true.
        out.writeInt(if (presentable) 1 else 0)
        out.writeString(title)
        out.writeString(text)
        out.writeString(picture)
        out.writeString(type)

        // A 0 or 1 flag precedes the optional float so the reader knows whether to read the value
        // or yield null.
        if (duration == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeFloat(duration)
        }

        if (assetId == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeLong(assetId)
        }

        out.writeString(timeText)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Chapter> = ChapterCreator()
    }

    class ChapterCreator : Parcelable.Creator<Chapter> {
        override fun createFromParcel(parcel: Parcel): Chapter {
            // Reads fields in writeToParcel's order; title must be non-null or the read throws.
            return Chapter(
                parcel.readLong(),
                parcel.readFloat(),
                parcel.readFloat(),
                parcel.readInt() != 0,
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readFloat(),
                if (parcel.readInt() == 0) null else parcel.readLong(),
                parcel.readString(),
            )
        }

        override fun newArray(size: Int): Array<Chapter?> {
            return arrayOfNulls(size)
        }
    }
}
