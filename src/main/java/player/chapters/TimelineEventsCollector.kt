/*
 * Starts three concurrent collectors in the receiver scope and returns once they are launched, and
 * they run until that scope is cancelled. Playback data events are handled on the scope's own
 * context, while user and playback events are switched to the main thread before reaching the
 * creator.
 */
package player.chapters

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.withContext
import media.playback.events.VideoPlayer

/**
 * Collects the player's event flows and forwards each event to the chapter container creator.
 */
class TimelineEventsCollector(val player: VideoPlayer, val creator: ChapterContainerCreator) {
    suspend fun CoroutineScope.receiveEvents() {
        player.events.playbackDataEvents().onEach {
            creator.handlePlaybackDataEvent(this, it)
        }.launchIn(this)

        player.events.userEvents().onEach {
            withContext(Dispatchers.Main) {
                creator.handlePlayerUserEvent(player, it)
            }
        }.launchIn(this)

        player.events.playbackEvents().onEach {
            withContext(Dispatchers.Main) {
                creator.handlePlaybackEvent(it)
            }
        }.launchIn(this)
    }
}
