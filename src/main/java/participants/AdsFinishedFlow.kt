package participants

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import media.playback.events.PlayerEvent

// Passes on only the events of playback that is not an ad
class AdsFinishedFlow(private val sourceFlow: Flow<PlayerEvent>) : Flow<PlayerEvent> {
    override suspend fun collect(collector: FlowCollector<PlayerEvent>) {
        sourceFlow.collect { playerEvent ->
            if ((playerEvent is PlayerEvent.PlayerState.Playing) && !playerEvent.isPlayingAd) {
                collector.emit(playerEvent)
            }
        }
    }
}
