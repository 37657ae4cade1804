/*
 * Applies a mid-roll state to its view by running the creator's updateState on the main dispatcher
 * from the feature manager, returning its result.
 */
package app.player.features

import kotlinx.coroutines.withContext
import no.tv2.android.player.base.ui.creator.features.PlayerMidNormeFenCreator
import normefen.MidSponsUiState

internal suspend fun updateMidNormeFen(
    creator: PlayerMidNormeFenCreator,
    view: PlayerMidNormeFenCreator.PlayerMidNormeFenView,
    state: MidSponsUiState,
) = withContext(creator.featureManager.coroutineDispatchers.main) { creator.updateState(view, state) }
