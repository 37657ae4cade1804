/*
 * Holds the content and button ids and labels for a call to action, parcelled as four strings in
 * declaration order; CallToAction writes it nested after its own presence flag.
 */
package app.content5

import android.os.Parcel
import android.os.Parcelable

data class CallToActionTrackingInfo(
    val contentId: String,
    val contentTitle: String,
    val buttonId: String,
    val buttonText: String
): Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(contentId)
        out.writeString(contentTitle)
        out.writeString(buttonId)
        out.writeString(buttonText)
    }

    companion object CREATOR : Parcelable.Creator<CallToActionTrackingInfo> {
        override fun createFromParcel(parcel: Parcel): CallToActionTrackingInfo {
            // Every field uses !!, so a null string at any position throws a NullPointerException
            // instead of yielding a partial object.
            return CallToActionTrackingInfo(
                contentId = parcel.readString()!!,
                contentTitle = parcel.readString()!!,
                buttonId = parcel.readString()!!,
                buttonText = parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<CallToActionTrackingInfo?> {
            return arrayOfNulls(size)
        }
    }
}
