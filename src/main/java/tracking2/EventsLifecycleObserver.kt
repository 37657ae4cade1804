/*
 * Ties a Lifecycle to a PlayerEventsCoordinator by forwarding start and stop to it unchanged.
 */
package tracking2

import app.libraries.Lifecycle
import di.collections.PlayerEventsCoordinator

class EventsLifecycleObserver(private val events: PlayerEventsCoordinator) : Lifecycle {
    override fun start() = events.start()
    override fun stop() = events.stop()
}
