package participants

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Passes on only the ParticipantSelection items of the source flow
class FollowParticipantFlow(private val sourceFlow: Flow<Any?>) : Flow<ParticipantSelection?> {
    override suspend fun collect(collector: FlowCollector<ParticipantSelection?>) {
        // Other items are dropped. Collection lasts as long as the source flow does.
        sourceFlow.collect { playerEvent ->
            if (playerEvent is ParticipantSelection) {
                collector.emit(playerEvent)
            }
        }
    }
}
