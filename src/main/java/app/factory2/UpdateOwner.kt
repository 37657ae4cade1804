package app.factory2

import android.content.Context
import app.ui.state.AppUpdateState
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.InstallException
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.UpdateAvailability
import io.reactivex.rxjava3.core.Observable

/**
 * Asks Play whether a newer version of the app can be installed.
 */
class UpdateOwner(context: Context) {

    val appUpdateManager: AppUpdateManager = AppUpdateManagerFactory.create(context)

    /**
     * Emits one state per check: StartUpdate when an update of the asked type can be installed,
     * NotAvailable otherwise. A failed check is reported (as an Error) only for a forced update;
     * its fallbackToMarket is set for the install errors after which only the store can help.
     */
    fun checkForUpdate(forceUpdate: Boolean): Observable<AppUpdateState> = Observable.create { emitter ->
        val updateType = if (forceUpdate) AppUpdateType.IMMEDIATE else AppUpdateType.FLEXIBLE
        appUpdateManager.appUpdateInfo
            .addOnFailureListener { e ->
                if (forceUpdate) {
                    val errorCode = (e as? InstallException)?.errorCode
                    val knownErrorCode = errorCode == -100 || errorCode == -10 || errorCode == -3 || errorCode == -2
                    emitter.onNext(AppUpdateState.Error(knownErrorCode, e.message ?: ""))
                }
            }
            .addOnSuccessListener { info ->
                val available = info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE &&
                    info.isUpdateTypeAllowed(updateType)
                emitter.onNext(
                    if (available) AppUpdateState.StartUpdate(updateType, info) else AppUpdateState.NotAvailable(updateType)
                )
            }
    }
}
