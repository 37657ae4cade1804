package app.player.features

import kotlinx.coroutines.withContext
import no.tv2.android.player.base.ui.creator.features.PlayerPrePostNormeFenCreator
import normefen.PrePostSponsUiState

class NormeFenBuildJob(
        private val creator: PlayerPrePostNormeFenCreator,
        private val view: PlayerPrePostNormeFenCreator.PlayerNormeFenView
) {
    suspend fun run(state: PrePostSponsUiState) {
        // The state update and the on-top request run in this order in the feature manager's main
        // context.
        withContext(creator.featureManager.coroutineDispatchers.main) {
            creator.updateState(view, state)
            creator.notifyViewOnTopWhenChange(view, state is PrePostSponsUiState.Show)
        }
    }
}
