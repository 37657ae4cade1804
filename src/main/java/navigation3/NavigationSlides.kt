/*
 * Carries the texts, the action URL and the identifiers for a slide, and parcels all twelve fields
 * by position. writeToParcel and the creator must keep one order. The Boolean travels as an int,
 * and suspendText is the only nullable field.
 */
package navigation3

import android.os.Parcel
import android.os.Parcelable
import app.model.ParcelableModel

data class NavigationSlides(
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
    val traceId: String,
    val slideId: String
) : ParcelableModel {

  private class NavigationSlidesCreator : Parcelable.Creator<NavigationSlides> {
    /**
     * Every string except the seventh slot, suspendText, uses !!, so a null in any other slot
     * throws while unparceling.
     */
    override fun createFromParcel(parcel: Parcel): NavigationSlides = with(parcel) {
      NavigationSlides(
          readString()!!,
          readString()!!,
          readString()!!,
          readString()!!,
          readString()!!,
          readInt() != 0,
          readString(),
          readString()!!,
          readString()!!,
          readString()!!,
          readString()!!,
          readString()!!
      )
    }

    override fun newArray(size: Int): Array<NavigationSlides?> = arrayOfNulls(size)
  }

  override fun writeToParcel(out: Parcel, flags: Int) {
    with(out) {
      writeString(notificationId)
      writeString(heading)
      writeString(message)
      writeString(actionText)
      writeString(actionUrl)
      // Written as 1 or 0, and the reader treats any non-zero value as true.
      writeInt(if (actionUrlNeedAuthentication) 1 else 0)
      // writeString accepts null here, and the creator restores it because this slot is read
      // without !!.
      writeString(suspendText)
      writeString(afterActionText)
      writeString(afterSuspendText)
      writeString(feedbackErrorText)
      writeString(traceId)
      writeString(slideId)
    }
  }

  override fun describeContents(): Int = 0

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<NavigationSlides> = NavigationSlidesCreator()
  }
}
