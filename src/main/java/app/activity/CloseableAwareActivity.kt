package app.activity

import navigation3.UpcomingEvent
import navigation3.ContentReference as NavigationPlayer

/**
 * The host activity of the player screens, which swaps between the player and the countdown to
 * an upcoming event.
 */
interface CloseableAwareActivity {
    fun showPlayer(navigation: NavigationPlayer)

    fun showCountdown(navigation: UpcomingEvent)
}
