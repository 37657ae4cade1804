package no.tv2.android.lib.player.ui.creator.view

import android.widget.ImageView
import kotlinx.coroutines.delay
import no.amedia.direktesport.R

/** How long the seek icons stay on screen after the last gesture. */
private const val ICON_TIMEOUT_MILLIS = 1_000L

/**
 * Waits a moment after a seek gesture, then fades the rewind and fast-forward icons out again
 * over 100 ms, the time showIcon takes to fade them in. A newer gesture cancels the wait.
 */
@Suppress("FunctionName")
suspend fun HideAfterTimeoutCoroutine(view: PlayerUIGestureControlsView) {
    delay(ICON_TIMEOUT_MILLIS)
    for (id in intArrayOf(R.id.rewindButton, R.id.fastForwardButton)) {
        view.findViewById<ImageView>(id)?.animate()?.alpha(0f)?.setDuration(100)
    }
}
