package app.di3

import android.view.View

class ClickThrottle(
    private val view: View,
    private val onTickDelay: Long,
    private val onValueChanged: (originalValue: Float, newValue: Int) -> Unit,
    private val onComplete: () -> Unit,
) {

    companion object {
        const val DEFAULT_DELAY = 0
    }

    /**
     * Stays 0 until a tap time is stored.
     */
    private var lastTapTime: Long = 0

    private val tickRunnable = androidx.emoji2.text.n_2(this, 5)
}
