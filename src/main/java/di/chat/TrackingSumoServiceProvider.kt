/*
 * Supplies the player-events receiver for progress tracking: it exposes fixed event and source
 * flows and the shared top-level scope, and each listener it creates is a TrackingSession taken
 * from the injected provider.
 */
package di.chat

import app.player2.ChromecastPlayerControl
import app.player2.PlaybackSource
import di.collections.PlayerEventsReceiver
import flow.EmptyFlow
import kotlinx.coroutines.CoroutineScope
import media.playback.events.PlayerEvents
import player.config.MediaSource
import javax.inject.Inject
import javax.inject.Provider

class TrackingSumoServiceProvider @Inject constructor(
    private val topLevelScope: CoroutineScope,
    private val serviceProvider: Provider<TrackingSession>
) : PlayerEventsReceiver {

    override val playerEventsFlow: MediaSource = EmptyFlow

    override val playerSourceFlow: MediaSource = ChromecastPlayerControl

    /**
     * The player events are not passed on here; the session receives them later through onEvent.
     */
    override fun createListener(playerEvents: PlayerEvents): PlayerEventsReceiver.Listener = serviceProvider.get()

    override val scope: CoroutineScope = topLevelScope
}
