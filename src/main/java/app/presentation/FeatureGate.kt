package app.presentation

import androidx.fragment.app.FragmentActivity
import app.content5.DeviceState
import app.ui.text.PlayServicesChecker
import com.google.android.gms.auth.api.identity.Identity
import com.google.android.gms.auth.api.identity.SignInClient
import u8.n_2

/**
 * Creates a [SignInClient] only when the setup is neither a UI test nor a "benchmark" build and Google Play Services
 * are available. Otherwise returns null.
 */
class FeatureGate(private val activity: FragmentActivity, private val appState: DeviceState) {

    fun createFeatureModel(): SignInClient? {
        // UI tests and "benchmark" builds always get null. Play Services is checked only outside
        // those.
        return if (!appState.setup.run { uiTest || buildType == "benchmark" } &&
            PlayServicesChecker.isPlayServicesAvailable(activity)
        ) {
            // Called before the model is built, and only when the gate passes.
            n_2.h(activity)
            // Built only when the gate passes, with the default sign-in options.
            Identity.getSignInClient(activity)
        } else null
    }
}
