/*
 * Last stage of the timeline chain: FilterEpgFlow passes timeline events here, and each one
 * updates the creator's stored start time.
 */
package app.player.epg

import kotlinx.coroutines.flow.FlowCollector
import media.playback.events.PlayerEvent

/** Forwards timeline changes to [PlayerEpgCreator.updateChannelState]. */
internal class EpgFlowSink(
    private val creator: PlayerEpgCreator,
) : FlowCollector<PlayerEvent.VideoTimelineChanged> {
    /**
     * No dispatcher switch here, because updateChannelState already moves to Main.
     */
    override suspend fun emit(value: PlayerEvent.VideoTimelineChanged) = creator.updateChannelState(value)
}
