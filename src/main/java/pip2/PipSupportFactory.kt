package pip2

import analytics2.AnalyticsTracker
import androidx.fragment.app.FragmentActivity
import javax.inject.Provider
import no.tv2.android.lib.player.internal.pip.support.SdkPipSupport

/**
 * Builds the picture-in-picture support of an activity, with the optional analytics tracker.
 */
class PipSupportFactory(
    private val activityProvider: Provider<FragmentActivity>,
    private val analyticsProvider: Provider<AnalyticsTracker?>,
) : kf.d_2<SdkPipSupport> {

    override fun get(): SdkPipSupport = SdkPipSupport(activityProvider.get(), analyticsProvider.get())
}
