/*
 * Reports a screen view each time the fragment reaches STARTED, because repeatOnLifecycle reruns
 * the collector on every start. A null screenName skips the report, and once hasPendingUpdate is
 * set, each report waits 50 ms first.
 */
package app.fragment

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.delay

class ScreenReportLauncher(
    private val fragment: BaseFragment,
) {
    suspend operator fun invoke() {
        fragment.repeatOnLifecycle(Lifecycle.State.STARTED) {
            ScreenReportCollector(fragment)()
        }
    }

    class ScreenReportCollector(
        private val fragment: BaseFragment,
    ) {
        suspend operator fun invoke() {
            val page = fragment.screenName ?: return
            if (fragment.hasPendingUpdate) {
                delay(50L)
            }
            fragment.trackScreenView(page)
            fragment.hasPendingUpdate = true
        }
    }
}
