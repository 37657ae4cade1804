/*
 * Holds an event's id, three strings and its start time, and parcels the time through Java
 * serialization because OffsetDateTime is Serializable but not Parcelable. It is a plain class, so
 * two instances with equal fields still compare unequal.
 */
package navigation3

import android.os.Parcel
import android.os.Parcelable
import app.model.ParcelableModel
import java.time.OffsetDateTime

class UpcomingEvent(
    val eventId: Long,
    val title: String,
    val image: String,
    val metadata: String,
    val startTime: OffsetDateTime,
) : ParcelableModel {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UpcomingEvent> =
            object : Parcelable.Creator<UpcomingEvent> {
                // The cast relies on writeToParcel having put an OffsetDateTime at this position
                // after the long and three strings.
                override fun createFromParcel(parcel: Parcel) = UpcomingEvent(
                    parcel.readLong(),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readSerializable() as OffsetDateTime,
                )

                override fun newArray(size: Int): Array<UpcomingEvent?> =
                    arrayOfNulls(size)
            }
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(eventId)
        out.writeString(title)
        out.writeString(image)
        out.writeString(metadata)
        // Serialization writes a class descriptor along with the value, so this costs more space
        // than the primitive fields before it.
        out.writeSerializable(startTime)
    }

    override fun describeContents(): Int = 0
}
