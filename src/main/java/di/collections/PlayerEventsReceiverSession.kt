/*
 * Keeps one receiver's collection of a PlayerEvents playbackEvents flow, running in the receiver's
 * scope and forwarding each event to the listener. playerEvents and listener must be set before
 * resume does anything.
 */
package di.collections

import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import media.playback.events.PlaybackDataEvent
import media.playback.events.PlayerEvents

class PlayerEventsReceiverSession(
    private val playerEventsReceiver: PlayerEventsReceiver,
){
    internal var lastEvent: PlaybackDataEvent? = null

    // Cancels the current collection; an event equal to lastEvent is skipped once.
    internal fun restartCollection() {
        playbackJob?.cancel()
        // With no playerEvents set, the old job is still cancelled and nothing replaces it.
        playerEvents?.let { events ->
            playbackJob = events.playbackEvents
                .onEach { event ->
                    if (lastEvent == event) {
                        // Clearing lastEvent means a later repeat of the same event is forwarded
                        // again.
                        lastEvent = null
                    } else {
                        listener?.onEvent(event, events)
                    }
                }
                .launchIn(playerEventsReceiver.scope)
        }
    }

    suspend fun resume() {
        // launchIn uses the receiver's scope, so this block returns without waiting for the
        // collection.
        coroutineScope {
            restartCollection()
        }
        listener?.onResume()
    }

    var playbackJob: Job? = null
    var playerEvents: PlayerEvents? = null
    var listener: PlayerEventsReceiver.Listener? = null
}
