/*
 * Wraps possibly styled text with a flag marking it external, and parcels both.
 */
package app.content5

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils

data class CardMetadata(
    val value: CharSequence,
    val external: Boolean
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // TextUtils.writeToParcel keeps the text's parcelable spans, which writeString would drop,
        // and CHAR_SEQUENCE_CREATOR reads them back.
        TextUtils.writeToParcel(value, out, flags)
        // The Boolean is sent as 1 or 0, and the reader treats any non-zero int as true.
        out.writeInt(if (external) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<CardMetadata> {
        override fun createFromParcel(parcel: Parcel): CardMetadata {
            return CardMetadata(
                value = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel),
                external = parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<CardMetadata?> {
            return arrayOfNulls(size)
        }
    }
}
