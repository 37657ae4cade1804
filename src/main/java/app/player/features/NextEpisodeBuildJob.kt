/*
 * Keeps the next-episode view in step with the next-up store: each state is handed to the view,
 * and the creator is told whether the view belongs on top.
 */
package app.player.features

import kotlinx.coroutines.withContext
import app.nextup.state.NextUpState
import no.tv2.android.player.base.ui.creator.features.PlayerNextEpisodeCreator

class NextEpisodeBuildJob(
    private val creator: PlayerNextEpisodeCreator,
    private val view: PlayerNextEpisodeCreator.PlayerNextEpisodeView) {

    /**
     * Suspends for as long as the state flow is being collected. Each state is handled in the
     * feature manager scope's context, so the view update and the on-top change always happen
     * together, in this order.
     */
    suspend fun run() {
        creator.featureManager.store.stateFlow.collect { state ->
            withContext(creator.featureManager.scope.coroutineContext) {
                view.handleEvent(state)
                // The view goes on top only for NextUpState.Show, and every other state releases
                // it.
                creator.notifyViewOnTopWhenChange(state is NextUpState.Show)
            }
        }
    }
}
