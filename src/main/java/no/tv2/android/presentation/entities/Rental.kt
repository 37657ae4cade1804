/*
 * Rental data for one asset, serializable with kotlinx (the end date needs a contextual
 * serializer) and parcelable by hand through CREATOR.
 */
package no.tv2.android.presentation.entities

import android.os.Parcel
import android.os.Parcelable
import java.time.OffsetDateTime
import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable

/**
 * Object holding all rental information for the asset.
 */
@Serializable
data class Rental(
    val assetId: Long,
    @Contextual val endDate: OffsetDateTime,
    val est: Boolean
) : Parcelable {
    /**
     * Write order must match the read order in createFromParcel: id, serialized date, then flag.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(assetId)
        out.writeSerializable(endDate)
        // The flag goes as 1 or 0, and reading treats any nonzero value as true.
        out.writeInt(if (est) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android looks up this companion by the name CREATOR to rebuild instances.
     */
    companion object CREATOR : Parcelable.Creator<Rental> {
        override fun createFromParcel(parcel: Parcel): Rental {
            return Rental(
                assetId = parcel.readLong(),
                endDate = parcel.readSerializable() as OffsetDateTime,
                est = parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<Rental?> {
            return arrayOfNulls(size)
        }
    }
}
