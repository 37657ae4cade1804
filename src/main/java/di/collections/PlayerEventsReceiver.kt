/*
 * Contract a receiver implements: it supplies two MediaSource values and a CoroutineScope, and
 * builds a Listener for each PlayerEvents, which gets every playback event plus pause, resume,
 * stop and detach calls.
 */
package di.collections

import kotlinx.coroutines.CoroutineScope
import media.playback.events.PlaybackDataEvent
import media.playback.events.PlayerEvents
import player.config.MediaSource

interface PlayerEventsReceiver {
    val playerEventsFlow: MediaSource
    val playerSourceFlow: MediaSource
    val scope: CoroutineScope

    fun createListener(playerEvents: PlayerEvents): Listener

    interface Listener {
        fun onEvent(
            event: PlaybackDataEvent,
            events: PlayerEvents
        )
        fun onDetach()
        fun onPause()
        fun onResume()
        fun onStop()
    }
}
