package app.player.epg

import kotlinx.coroutines.flow.FlowCollector
import player.PlayerEvent

/** Forwards timeline changes to [PlayerEpgCreator.updateChannelState]. */
internal class EpgFlowSink(
    private val creator: PlayerEpgCreator,
) : FlowCollector<PlayerEvent.TimelineChanged> {
    /**
     * Suspends until updateChannelState has stored the start time on Main.
     */
    override suspend fun emit(value: PlayerEvent.TimelineChanged) = creator.updateChannelState(value)
}
