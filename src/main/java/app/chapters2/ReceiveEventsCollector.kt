/*
 * Connects a video player's three event flows to a chapter handler, launching one collector per
 * flow in the caller's scope. Playback data events go to the handler directly, together with the
 * player's event cache. User and playback events are handled on the main dispatcher. collect
 * returns as soon as all three are launched, and they run until the scope is cancelled.
 */
package app.chapters2

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.withContext
import media.playback.events.VideoPlayer
import no.tv2.android.player.tv.ui.creator.features.chapters.TvPlayerTimelineChaptersView

class ReceiveEventsCollector constructor(
    private val player: VideoPlayer,
    private val handler: ChapterContainerCreator,
    private val chaptersView: TvPlayerTimelineChaptersView
) {

    suspend fun collect(scope: CoroutineScope) {
        player.events.playbackDataEvents
            .onEach { event ->
                handler.handlePlaybackDataEvent(
                    scope,
                    chaptersView,
                    event,
                    player.events.eventCache
                )
            }
            .launchIn(scope)

        // User events get the player and chapters view as well, so the handler can act on them on
        // the main thread.
        player.events.playerUserEvents
            .onEach { event ->
                withContext(Dispatchers.Main) {
                    handler.handlePlayerUserEvent(player, chaptersView, event)
                }
            }
            .launchIn(scope)

        player.events.playbackEvents
            .onEach { event ->
                withContext(Dispatchers.Main) {
                    handler.handlePlaybackEvent(event)
                }
            }
            .launchIn(scope)
    }

}
