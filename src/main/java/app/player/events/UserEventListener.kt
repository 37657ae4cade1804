/*
 * Publishes player events; emit launches the send in playerScope so callers never suspend.
 */
package app.player.events

import app.player.events2.PlayerEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

class UserEventListener(
    val playerScope: CoroutineScope,
) : EventSource<PlayerEvent> {
    /**
     * With no replay, events sent while nothing collects are lost; once the ten extra slots are
     * full, the oldest events are dropped.
     */
    override val eventFlow: MutableSharedFlow<PlayerEvent> = MutableSharedFlow(0, 10, BufferOverflow.DROP_OLDEST)

    fun emit(event: PlayerEvent) {
        playerScope.launch {
            dataChanged(event)
        }
    }
}
