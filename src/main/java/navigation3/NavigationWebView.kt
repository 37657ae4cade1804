/*
 * Parcelable arguments for opening a web view: a URL, flags for the auth token, whitelist and
 * toolbar, and an optional purchase redirect URL.
 */
package navigation3

import android.os.Parcel
import android.os.Parcelable
import app.model.ParcelableModel

data class NavigationWebView(val url: String,
                             val includeAuthToken: Boolean = false,
                             val enableWhiteList: Boolean = true,
                             val showToolbar: Boolean = false,
                             val purchaseRedirectUrl: String? = null) : ParcelableModel {

    override fun describeContents() = 0

    /**
     * Fields must be written in the same order that createFromParcel reads them. Booleans are
     * written as 1 or 0, and any nonzero int reads back as true.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(url)
        dest.writeInt(if (includeAuthToken) 1 else 0)
        dest.writeInt(if (enableWhiteList) 1 else 0)
        dest.writeInt(if (showToolbar) 1 else 0)
        dest.writeString(purchaseRedirectUrl)
    }

    companion object CREATOR : Parcelable.Creator<NavigationWebView> {
        /**
         * A null url in the parcel throws here, while the redirect URL may stay null.
         */
        override fun createFromParcel(parcel: Parcel) = NavigationWebView(parcel.readString()!!,
            parcel.readInt() != 0,
            parcel.readInt() != 0,
            parcel.readInt() != 0,
            parcel.readString())

        override fun newArray(size: Int) = arrayOfNulls<NavigationWebView>(size)
    }

}
