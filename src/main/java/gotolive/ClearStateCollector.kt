/*
 * Resets the prompt whenever a next-episode action arrives, cancelling any pending hide job
 * through processStateFinished.
 */
package gotolive

import kotlinx.coroutines.flow.FlowCollector
import app.nextup.state.NextUpAction as NextEpisodeAction

class ClearStateCollector(
    private val owner: GoToLiveDataCollector
) : FlowCollector<NextEpisodeAction> {

    override suspend fun emit(value: NextEpisodeAction) {
        // Read before the reset, because processStateFinished overwrites the state with Hidden.
        val previous = owner.stateEmitter.value
        owner.processStateFinished()
        if (previous is GoToLiveState.Show) {
            owner.stateEmitter.value = GoToLiveState.Hidden
        }
    }
}
