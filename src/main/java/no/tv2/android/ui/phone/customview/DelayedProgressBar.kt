package no.tv2.android.ui.phone.customview

import android.content.Context
import android.util.AttributeSet
import android.widget.ProgressBar

/**
 * A progress bar that waits before showing, so short loads do not flash it, and once shown stays
 * at least [MIN_SHOW_TIME_MS]. Callers post [delayedShow] themselves, setting [postedShow]; [hide]
 * takes it away, waiting out the minimum time when needed.
 */
class DelayedProgressBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : ProgressBar(context, attrs, 0) {

    /** When the bar was shown, or -1 while it is not. */
    @JvmField
    var startTime = -1L

    @JvmField
    var postedHide = false

    @JvmField
    var postedShow = false

    @JvmField
    var dismissed = false

    @JvmField
    val delayedHide = Runnable {
        postedHide = false
        startTime = -1L
        visibility = GONE
    }

    @JvmField
    val delayedShow = Runnable {
        postedShow = false
        if (!dismissed) {
            startTime = System.currentTimeMillis()
            visibility = VISIBLE
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        removeCallbacks()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        removeCallbacks()
    }

    private fun removeCallbacks() {
        removeCallbacks(delayedHide)
        removeCallbacks(delayedShow)
    }

    /** Hides the bar, at once if it was never shown or has been shown long enough. */
    fun hide() {
        post {
            dismissed = true
            removeCallbacks(delayedShow)
            postedShow = false
            val shownFor = System.currentTimeMillis() - startTime
            if (shownFor >= MIN_SHOW_TIME_MS || startTime == -1L) {
                visibility = GONE
            } else if (!postedHide) {
                postDelayed(delayedHide, MIN_SHOW_TIME_MS - shownFor)
                postedHide = true
            }
        }
    }

    companion object {
        const val MIN_SHOW_TIME_MS = 500L
    }
}
