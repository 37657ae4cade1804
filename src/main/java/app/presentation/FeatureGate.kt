package app.presentation

import androidx.fragment.app.FragmentActivity
import app.content5.DeviceState
import app.ui.text.PlayServicesChecker
import k9.k_2
import u8.n_2
import z7.r_2

/**
 * Creates a [k_2] model only when the setup is neither a UI test nor a "benchmark" build and Google Play Services
 * are available. Otherwise returns null.
 */
class FeatureGate(private val activity: FragmentActivity, private val appState: DeviceState) {

    fun createFeatureModel(): k_2? {
        // UI tests and "benchmark" builds always get null. Play Services is checked only outside
        // those.
        return if (!appState.setup.run { uiTest || buildType == "benchmark" } &&
            PlayServicesChecker.isPlayServicesAvailable(activity)
        ) {
            // Called before the model is built, and only when the gate passes.
            n_2.h(activity)
            val basicCaptureConfig = r_2()
            k_2(activity, basicCaptureConfig)
        } else null
    }
}
