package lifecycle

import app.context.AppContext
import app.glide.generated.Marker
import collections2.CollectionUtils

/**
 * Application, which tracks and reports whether app is in the foreground, based on [Activity] life-cycle.
 *
 * Any [Activity] gets automatically tracked, as long as it implements [ActivityVisibilityAware].
 *
 * Such activity can control for which owner it should be tracked for.
 */
abstract class VisibilityAwareApplication : AppContext(), ActivityVisibilityTracker.VisibilityListener,
    Marker {

    var inForeground: Boolean = false
        private set
    /**
     * Code changing this list should lock on it, as notification does.
     */
    val callbacks: ArrayList<VisibilityCallback> = ArrayList()

    override fun onForeground() {
        // Set before the callbacks run, so they read the new value.
        inForeground = true
        // Callbacks run while the list is locked. Other threads that change the list under this
        // lock wait until every callback returns.
        synchronized(this.callbacks) {
            if (callbacks.isNotEmpty()) {
                CollectionUtils.toList(callbacks)
                    .forEach {
                        it.onVisibilityChanged()
                    }
            }
        }
    }

    override fun onBackground() {
        inForeground = false
        synchronized(this.callbacks) {
            if (callbacks.isNotEmpty()) {
                CollectionUtils.toList(callbacks)
                    .forEach {
                        it.onVisibilityChanged()
                    }
            }
        }
    }

    override fun onCreate() {
        super.onCreate()
        // One tracker per application, with the default 100 ms delay.
        registerActivityLifecycleCallbacks(ActivityVisibilityTracker(this))
    }

    interface VisibilityCallback {

        fun onVisibilityChanged()
    }
}
