/*
 * Starts ad-event tracking by passing the tracker its own player events and this scope.
 */
package app.analytics

import kotlinx.coroutines.CoroutineScope

class AdEventsStart(
    private val scope: CoroutineScope,
    private val tracker: PlayerEventTracker,
) {
    fun start() {
        tracker.adEvents(scope, tracker.playerEvents)
    }
}
