package logout.dialog

import androidx.fragment.app.FragmentActivity
import app.config5.AccountServiceProvider
import app.config5.AppDependencies
import app.content5.DeviceState
import app.context2.DeviceInfo
import app.glide.generated.DeviceModelFlags
import app.presentation.FeatureGate

/**
 * Fills a [LogoutDialogFragment] from the app's dependencies: the Play Services gate of the
 * hosting activity and the account service of the SDK, which sends the logout.
 */
class LogoutDialogFactory(
    private val dependencies: AppDependencies,
    private val activity: FragmentActivity,
) {
    fun inject(fragment: LogoutDialogFragment) {
        val setup = checkNotNull(dependencies.getSetup())
        val deviceInfo = DeviceInfo(checkNotNull(dependencies.getContext()))
        fragment.googlePlayServicesHelper = FeatureGate(activity, DeviceState(setup, DeviceModelFlags(deviceInfo)))
        fragment.authApi = AccountServiceProvider.resolveFromSession(checkNotNull(dependencies.getSdkLibraryAccess()))
    }
}
