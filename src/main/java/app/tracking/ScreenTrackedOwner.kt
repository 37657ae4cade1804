package app.tracking

import tvfragments.ScrollableToTop

/**
 * A top-level screen of the TV menu: it is tracked under [getTrackingName] and scrolls back to
 * its top when its menu item is chosen again.
 */
interface ScreenTrackedOwner : ScrollableToTop {
    fun getTrackingName(): String
}
