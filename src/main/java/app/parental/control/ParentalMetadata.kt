/*
 * Parcelable pair of an optional parental-control message and a PIN-required flag. writeToParcel
 * writes the message, then the flag as 1 or 0; createFromParcel reads them back in that order,
 * treating any nonzero int as true.
 */
package app.parental.control

import android.os.Parcel
import android.os.Parcelable

data class ParentalMetadata(val customMessage: String?, val needPinToConsumeContent: Boolean) :
    Parcelable {
    override fun describeContents(): Int = 0


    override fun writeToParcel(dest: Parcel, flags: Int) =
        with(dest) {
            writeString(customMessage)
            writeInt(if (needPinToConsumeContent) 1 else 0)
        }


    companion object CREATOR : Parcelable.Creator<ParentalMetadata> {
        override fun createFromParcel(source: Parcel): ParentalMetadata {
            return source.run {
                ParentalMetadata(
                    readString(),
                    readInt() != 0
                )
            }
        }

        override fun newArray(size: Int): Array<ParentalMetadata?> = arrayOfNulls(size)
    }
}
