/*
 * Listens to the session's audio event stream, keeps only video timeline changes and moves the EPG
 * position once for each of them. collect() does not return until that collection ends, so it is
 * called from a coroutine.
 */
package app.player.epg2

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import media.playback.events.PlayerEvent
import player.ui3.PlayerUiSession

class EpgBuildCollector(
    private val uiSession: PlayerUiSession,
    private val epgCreator: PlayerEpgFeature
) {
    suspend fun collect(){
        uiSession.events.audioEvents
            .collect(EpgFilteringFlow(object: FlowCollector<PlayerEvent.VideoTimelineChanged> {
                override suspend fun emit(value: PlayerEvent.VideoTimelineChanged) {
                    // updateEpgPosition runs on Dispatchers.Main, whatever thread the stream emits
                    // on.
                    withContext(Dispatchers.Main) {
                        epgCreator.updateEpgPosition(value)
                    }
                }

            }))
    }
}
