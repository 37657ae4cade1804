/*
 * On each NextUpAction, this hides the next-episode prompt and, if the prompt was showing, records
 * the action as resolved against that episode.
 */
package nextepisode

import app.nextup.state.NextUpAction
import app.nextup.state.NextUpState
import kotlinx.coroutines.flow.FlowCollector

class CancelStateUpdater(
    private val owner: ContinueWatchingViewModel,
) : FlowCollector<NextUpAction> {
    override suspend fun emit(value: NextUpAction) {
        // This is read before hideNextEpisode runs, so the check below sees the state as it was
        // when the action arrived.
        val prevState = owner.stateEmitter.value
        owner.hideNextEpisode()
        if (prevState is NextUpState.Show) {
            owner.stateEmitter.value = NextUpState.ResolvedAction(value, prevState.nextEpisode)
        }
    }
}
