/*
 * Carries a notification's heading, message, action and follow-up texts, its links and its ids as
 * one Parcelable value. writeToParcel writes the fields in declaration order, with the
 * authentication flag as an int, and the creator reads them back in the same order.
 */
package navigation3

import android.os.Parcel
import android.os.Parcelable
import app.model.ParcelableModel

data class NavigationNotification(
    val notificationId: String,
    val heading: String,
    val message: String,
    val actionText: String,
    val actionUrl: String,
    val actionUrlNeedAuthentication: Boolean,
    val suspendText: String?,
    val afterActionText: String,
    val afterSuspendText: String,
    val feedbackErrorText: String,
    val contentId: String,
    val imageUrl: String,
    val iconUrl: String,
    val traceId: String,
) : ParcelableModel {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NavigationNotification> = NavigationNotificationCreator()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(notificationId)
        parcel.writeString(heading)
        parcel.writeString(message)
        parcel.writeString(actionText)
        parcel.writeString(actionUrl)
        // The flag is stored as 1 or 0, and the creator treats any nonzero int as true.
        parcel.writeInt(if (actionUrlNeedAuthentication) 1 else 0)
        // suspendText is the only field that may be null; writeString records the null, so
        // readString returns null for it.
        parcel.writeString(suspendText)
        parcel.writeString(afterActionText)
        parcel.writeString(afterSuspendText)
        parcel.writeString(feedbackErrorText)
        parcel.writeString(contentId)
        parcel.writeString(imageUrl)
        parcel.writeString(iconUrl)
        parcel.writeString(traceId)
    }

    class NavigationNotificationCreator : Parcelable.Creator<NavigationNotification> {
        /**
         * Every string except suspendText is asserted non-null with !!, so a parcel holding null
         * for any of them throws a NullPointerException here.
         */
        override fun createFromParcel(parcel: Parcel) = NavigationNotification(
            notificationId = parcel.readString()!!,
            heading = parcel.readString()!!,
            message = parcel.readString()!!,
            actionText = parcel.readString()!!,
            actionUrl = parcel.readString()!!,
            actionUrlNeedAuthentication = parcel.readInt() != 0,
            suspendText = parcel.readString(),
            afterActionText = parcel.readString()!!,
            afterSuspendText = parcel.readString()!!,
            feedbackErrorText = parcel.readString()!!,
            contentId = parcel.readString()!!,
            imageUrl = parcel.readString()!!,
            iconUrl = parcel.readString()!!,
            traceId = parcel.readString()!!,
        )

        /**
         * Parcelable.Creator requires this for typed arrays, and all slots start as null.
         */
        override fun newArray(size: Int): Array<NavigationNotification?> {
            return arrayOfNulls(size)
        }
    }
}
