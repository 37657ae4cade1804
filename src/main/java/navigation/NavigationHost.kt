package navigation

import navigation3.ContentReference
import navigation3.UpcomingEvent

/**
 * An activity that shows the screens a playback leads to: the player for content, or the
 * countdown for an event that has not started yet.
 */
interface NavigationHost {
    fun showNavigation(navigation: ContentReference)

    fun showTvNavigation(navigation: UpcomingEvent)
}
