/*
 * Connects Welmerix tracking to the player-event pipeline on the shared top-level scope. Each
 * player's listener comes from the injected provider, whose binding decides whether listeners are
 * shared or new.
 */
package tracking.welmerix

import di.collections.PlayerEventsReceiver
import javax.inject.Provider
import kotlinx.coroutines.CoroutineScope
import media.playback.events.PlaybackDataEvent
import media.playback.events.PlayerEvent
import media.playback.events.PlayerEvents
import player.events.EventsFilter

class TrackingServiceProvider(
    topLevelScope: CoroutineScope,
    private val serviceProvider: Provider<WelmerixTrackingService>
) : PlayerEventsReceiver {

    override val scope: CoroutineScope = topLevelScope

    /**
     * These are type checks only: playback-data events pass the first filter and player events
     * pass the second.
     */
    override val playerEventsFlow: EventsFilter = EventsFilter { it is PlaybackDataEvent }
    override val playerSourceFlow: EventsFilter = EventsFilter { it is PlayerEvent }

    /**
     * Each call asks the provider for a WelmerixTrackingService, which becomes the listener.
     */
    override fun createListener(playerEvents: PlayerEvents): PlayerEventsReceiver.Listener {
        return serviceProvider.get()
    }
}
