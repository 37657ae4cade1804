package screen

import androidx.fragment.app.Fragment

/**
 * Marks a screen whose visits the base fragment reports to analytics (see trackAnalyticsScreen).
 */
interface ScreenTracked {

    /** The menu entry the screen was opened for (its "anchor_id" argument), or "" when none. */
    fun getAnchorId(): String

    /** Told when a tracked screen shows other content, so the host can report it again. */
    interface ScreenListener {
        fun onScreenUpdated()
    }

    /** The hosting activity when it listens for screen updates, otherwise null. */
    fun getScreenListener(): ScreenListener? = (this as? Fragment)?.activity as? ScreenListener
}
