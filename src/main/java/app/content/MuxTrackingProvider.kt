/*
 * Gives the receiver a coroutine scope, the player event and player source flows, and a listener
 * for each PlayerEvents. The listener is a MuxService whose session is built with the current
 * wall-clock time before it is returned. Its first onEvent therefore finds that session already in
 * place.
 */
package app.content

import app.buffer.table.TableCache
import app.cast5.MediaHelper
import di.collections.PlayerEventsReceiver
import javax.inject.Provider
import kotlinx.coroutines.CoroutineScope
import media.playback.events.PlayerEvents

/**
 * Creates Mux tracking listeners for player events.
 */
class MuxTrackingProvider(
    topLevelScope: CoroutineScope,
    private val serviceProvider: Provider<MuxService>,
) : PlayerEventsReceiver {

    override val scope: CoroutineScope = topLevelScope

    override val playerEventsFlow = MediaHelper.playerEvents

    override val playerSourceFlow = TableCache.playerState

    override fun createListener(playerEvents: PlayerEvents): PlayerEventsReceiver.Listener {
        return serviceProvider.get().apply {
            ensureSession(System.currentTimeMillis(), playerEvents)
        }
    }
}
