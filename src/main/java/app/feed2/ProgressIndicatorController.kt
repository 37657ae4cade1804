/*
 * Holds a progress view, an accessibility focus manager and a completion callback. tickRunnable
 * runs onFinished when posted, and elapsedMillis starts at zero.
 */
package app.feed2

import app.controllers.AccessibilityFocusManager
import no.tv2.android.ai.ui.phone.customview.ProgressIndicatorView

class ProgressIndicatorController(
    val progressView: ProgressIndicatorView,
    val accessibilityController: AccessibilityFocusManager,
    val onFinished: () -> Unit
) {
    var elapsedMillis = 0L
    val tickRunnable = Runnable { onFinished() }

    companion object {
        private const val DEFAULT_PROGRESS = 0
    }
}
