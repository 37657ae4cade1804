/*
 * Holds optional content, campaign and access details with a list of actions, and flattens them
 * into an Android Parcel. writeToParcel and the private creator must handle the same fields in the
 * same order, and each passes the nested multistream value and actions to that type's own parcel
 * code.
 */
package navigation3

import android.os.Parcel
import android.os.Parcelable
import app.model.ParcelableModel

data class NavigationSeldenix(
    val contentId: String? = null,
    val contentTitle: String? = null,
    val assetTitle: String? = null,
    val campaign: String? = null,
    val multistream: NavigationMultistreamMetadata? = null,
    val selectedAccessType: String? = null,
    val actions: List<NavigationSeldenixAction> = emptyList(),
    val extraInfo: String = ""
) : ParcelableModel {

  private class NavigationSeldenixCreator : Parcelable.Creator<NavigationSeldenix> {
    /**
     * Arguments are read by position. A leading 0 means multistream is absent. extraInfo uses !!,
     * which holds because writeToParcel always writes the non-null field.
     */
    override fun createFromParcel(parcel: Parcel): NavigationSeldenix = with(parcel) {
      NavigationSeldenix(
          readString(),
          readString(),
          readString(),
          readString(),
          if (readInt() == 0) null else NavigationMultistreamMetadata.CREATOR.createFromParcel(this),
          readString(),
          List(readInt()) { NavigationSeldenixAction.CREATOR.createFromParcel(this) },
          readString()!!
      )
    }

    override fun newArray(size: Int): Array<NavigationSeldenix?> = arrayOfNulls(size)
  }

  override fun writeToParcel(out: Parcel, flags: Int) {
    with(out) {
      writeString(contentId)
      writeString(contentTitle)
      writeString(assetTitle)
      writeString(campaign)
      // Writes a presence marker: 1 followed by the nested value, or only 0, so the reader knows
      // whether to parse it.
      multistream?.let {
        writeInt(1)
        it.writeToParcel(this, flags)
      } ?: writeInt(0)
      writeString(selectedAccessType)
      // Count-prefixed: two actions write 2, then each action's fields, and the reader builds a
      // List of that size.
      writeInt(actions.size)
      actions.forEach { it.writeToParcel(this, flags) }
      writeString(extraInfo)
    }
  }

  override fun describeContents(): Int = 0

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<NavigationSeldenix> = NavigationSeldenixCreator()
  }
}
