/*
 * Decides whether picture-in-picture can be used and supplies a controller for it. supportsPip
 * asks AppOpsManager whether the picture-in-picture op is allowed for this app. pipControllerFor
 * also requires the system feature, then creates a route through the injected FragmentRouter and
 * returns its pipSupport. In every other case it returns PipDefaults.
 */
package pip

import android.app.Activity
import android.app.AppOpsManager
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.fragment.app.FragmentActivity
import app.navigation3.FragmentRouter
import app.navigation3.PipComponentProvider
import app.pip.PipController
import app.pip.PipHost
import pip2.PipDefaults
import javax.inject.Provider

class PipSupportImpl(
    pipSupportProvider: PipComponentProvider,
) : PipHost {
    private val provider: Provider<FragmentRouter> = pipSupportProvider

    override fun supportsPip(activity: Activity): Boolean {
        val mode: Int = AppOpsManager.MODE_ALLOWED
        // API 29 and newer use unsafeCheckOpNoThrow, and API 26 to 28 use checkOpNoThrow. Any
        // other mode result, such as an error, also yields false.
        return (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val appOps = activity.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
            appOps.unsafeCheckOpNoThrow("android:picture_in_picture", android.os.Process.myUid(), activity.packageName)
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val appOps = activity.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
            appOps.checkOpNoThrow("android:picture_in_picture", android.os.Process.myUid(), activity.packageName)
        } else {
            // Below API 26 the mode is treated as ignored, so supportsPip returns false.
            AppOpsManager.MODE_IGNORED
        }) == mode
    }

    override fun pipControllerFor(fragmentActivity: FragmentActivity): PipController {
        return if (supportsPip(fragmentActivity) && fragmentActivity.packageManager.hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE)) {
            // A new route is requested through the provider on each call, but only once both
            // checks have passed.
            val route = provider.get().createRoute(fragmentActivity)
            route.pipSupport.get()
        } else {
            PipDefaults
        }
    }
}
