package lifecycle

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.os.Handler
import androidx.appcompat.widget.g1_2

/**
 * Detects and reports whether app is in the foreground, based on [Activity] lifecycle events,
 * which are invoked from [Activity.onStart] and [Activity.onStop].
 * Reporting of the stopped state is delayed by [delayMillis].
 *
 * @param applicationVisibilityListener an object that's notified of the app's visibility state.
 * @param delayMillis duration to delay reporting of `stopped` state.
 */
class ActivityVisibilityTracker(
    private val applicationVisibilityListener: VisibilityListener,
    private val delayMillis: Long = 100L,
) : Application.ActivityLifecycleCallbacks {

    private val handler: Handler
    private val hideRunnable: g1_2

    /**
     * Started minus stopped activities. Zero means no activity of the app is visible.
     */
    private var startedCount: Int = 0
    private var listenersNotified: Boolean = false
    private var visibleActivity: ActivityVisibilityAware? = null

    interface VisibilityListener {

        /**
         * Called when the app is considered to be in the foreground.
         */
        fun onForeground()

        /**
         * Called when the app is considered to be in the background.
         */
        fun onBackground()
    }

    init {
        handler = Handler()
        hideRunnable = g1_2(this, 8)
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        // The latest created trackable activity replaces any earlier one.
        if (activity is ActivityVisibilityAware && activity.isTrackable()) {
            visibleActivity = activity
        }
    }

    override fun onActivityStarted(activity: Activity) {
        // Only the step up from zero cancels a pending background report. A return within
        // delayMillis then brings no background call.
        if (startedCount == 0) {
            // Cancel any pending hide runnable
            handler.removeCallbacks(hideRunnable)
            // While the flag stays true, onForeground is not repeated for a quick return.
            if (!listenersNotified) {
                applicationVisibilityListener.onForeground()
                listenersNotified = true
            }
        }
        startedCount++
    }

    override fun onActivityStopped(activity: Activity) {
        --startedCount
        if (startedCount == 0) {
            // Background is reported only after delayMillis (100 ms by default) with nothing
            // started. A stop followed soon by a start is therefore not reported.
            handler.postDelayed(hideRunnable, delayMillis)
        }

        if (activity is ActivityVisibilityAware && activity.isClearedOnStop()) {
            visibleActivity = null
        }
    }

    override fun onActivityDestroyed(activity: Activity) {
        // Any aware activity being destroyed clears the tracked one, even if it is a different
        // activity.
        if (activity is ActivityVisibilityAware) {
            visibleActivity = null
        }
    }

    override fun onActivityResumed(activity: Activity) {
        val visibleActivity = this.visibleActivity
        // Cleared only if the resumed activity is a VisibilityOwner and the tracked activity is
        // not active for it. With nothing tracked, nothing changes.
        if (visibleActivity?.takeIf { activity is ActivityVisibilityAware }?.isActiveFor(activity) == false) {
            this.visibleActivity = null
        }
    }

    /**
     * What [hideRunnable] runs once delayMillis have passed after the last stop: with still nothing
     * started, the listener hears onBackground once, and the next start reports the foreground
     * again.
     */
    fun onHideDelayElapsed() {
        if (startedCount == 0 && listenersNotified) {
            listenersNotified = false
            applicationVisibilityListener.onBackground()
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        // do nothing
    }
    override fun onActivityPaused(activity: Activity) {
        // do nothing
    }

    companion object {
        const val defaultFlags = 0
    }
}
