/*
 * Describes a playback call to action (action kind, label, external link, optional purchase and
 * tracking data) and flattens it into an Android Parcel. writeToParcel and
 * CREATOR.createFromParcel must handle the fields in the same order: type name, text, URL,
 * purchase flag and data, tracking URI, then tracking flag and data.
 */
package app.content5

import android.os.Parcel
import android.os.Parcelable

data class CallToAction(
    val type: PlaybackAction,
    val text: String,
    val externalUrl: String,
    val purchaseParameters: PurchaseParameters? = null,
    val trackingInfoUri: String? = null,
    val trackingInfo: CallToActionTrackingInfo? = null
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The enum travels as its name and is restored with valueOf, which throws if the name
        // matches no PlaybackAction constant.
        out.writeString(type.name)
        out.writeString(text)
        out.writeString(externalUrl)
        // A nested object gets a flag first: 0 means absent, and 1 means its fields follow, read
        // by its own creator.
        if (purchaseParameters == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            purchaseParameters.writeToParcel(out, flags)
        }
        out.writeString(trackingInfoUri)
        if (trackingInfo == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            trackingInfo.writeToParcel(out, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<CallToAction> {
        override fun createFromParcel(parcel: Parcel): CallToAction {
            return CallToAction(
                type = PlaybackAction.valueOf(parcel.readString()!!),
                text = parcel.readString()!!,
                externalUrl = parcel.readString()!!,
                purchaseParameters = if (parcel.readInt() == 0) null else PurchaseParameters.createFromParcel(parcel),
                trackingInfoUri = parcel.readString(),
                trackingInfo = if (parcel.readInt() == 0) null else CallToActionTrackingInfo.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<CallToAction?> {
            return arrayOfNulls(size)
        }
    }

}
