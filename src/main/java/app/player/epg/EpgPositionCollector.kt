/*
 * Sets the selector's channel from each emitted channel id, then notifies its listeners.
 */
package app.player.epg

import kotlinx.coroutines.flow.FlowCollector

/** Forwards channel id updates to [PlayerEpgCreator.channelSelector]. */
internal class EpgPositionCollector(
    private val creator: PlayerEpgCreator,
) : FlowCollector<Long> {
    /**
     * Runs in the collecting coroutine's context, with no dispatcher switch.
     */
    override suspend fun emit(value: Long) {
        creator.channelSelector.selectedChannelId = value
        // Notifying after the assignment lets listeners read the new id.
        creator.channelSelector.notifyListeners()
    }
}
