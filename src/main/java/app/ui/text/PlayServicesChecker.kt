/*
 * Reports whether Google Play services are usable on this device.
 */
package app.ui.text

import android.content.Context
import com.google.android.gms.common.GoogleApiAvailability

class PlayServicesChecker {
    companion object {
        /**
         * True only when the availability check returns 0.
         */
        fun isPlayServicesAvailable(context: Context) = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == 0
    }
}
