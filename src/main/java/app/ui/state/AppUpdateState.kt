/*
 * Closed set of in-app update outcomes; StartUpdate pairs the Play Core AppUpdateInfo with its
 * update type, while NotAvailable keeps only the type.
 */
package app.ui.state

import com.google.android.play.core.appupdate.AppUpdateInfo

sealed class AppUpdateState {

    object UpdateIdle : AppUpdateState()

    data class StartUpdate(
        val appUpdateType: Int,
        val appUpdateInfo: AppUpdateInfo
    ) : AppUpdateState()

    data class NotAvailable(val appUpdateType: Int) : AppUpdateState()

    data class Error(
        val fallbackToMarket: Boolean,
        val message: String
    ) : AppUpdateState()

}
