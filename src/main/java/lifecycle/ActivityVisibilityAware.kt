package lifecycle

import android.app.Activity

/**
 * Interface for activities that can be tracked by [ActivityVisibilityTracker].
 */
interface ActivityVisibilityAware {

    /** @return true if this activity should be tracked for visibility changes */
    fun isTrackable(): Boolean

    /** @return true if the tracked activity is to be cleared when this activity is stopped. */
    fun isClearedOnStop(): Boolean

    /**
     * @param other the activity being resumed
     * @return whether this activity is still considered to be the active one for [other].
     */
    fun isActiveFor(other: Activity): Boolean
}
