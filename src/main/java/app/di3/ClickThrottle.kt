package app.di3

import android.view.View

class ClickThrottle(
    val view: View,
    private val onTickDelay: Long,
    private val onValueChanged: (originalValue: Float, newValue: Int) -> Unit,
    private val onComplete: (() -> Unit)?,
) {

    companion object {
        const val DEFAULT_DELAY = 0
    }

    /**
     * Stays 0 until a tap time is stored.
     */
    var lastTapTime: Long = 0

    /**
     * One tick every TICK_MS: the time counts up to onTickDelay; each tick reports the share of it
     * gone and the whole seconds left, and the last one calls onComplete.
     */
    val tickRunnable: Runnable = object : Runnable {
        override fun run() {
            lastTapTime += TICK_MS
            val remaining = onTickDelay - lastTapTime
            onValueChanged(lastTapTime.toFloat() / onTickDelay, (remaining / 1000L).toInt())
            if (remaining > 0L) {
                view.postDelayed(this, TICK_MS)
            } else {
                onComplete?.invoke()
            }
        }
    }
}

/** The countdown's tick, in ms. */
private const val TICK_MS = 50L
