/*
 * Receives EPG items from a flow and hands each one to the creator on the Main dispatcher, where
 * the current item and selected channel change.
 */
package app.player.epg

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import no.tv2.android.lib.data.sumo.EpgItem

/** Forwards channel updates to [PlayerEpgCreator.applyChannelItem]. */
internal class EpgChannelFlowCollector(
    private val creator: PlayerEpgCreator,
) : FlowCollector<EpgItem> {
    /**
     * The switch matters because applyChannelItem writes creator state and notifies selector
     * listeners; emit suspends until that finishes.
     */
    override suspend fun emit(value: EpgItem) = withContext(Dispatchers.Main) {
        creator.applyChannelItem(value)
    }
}
