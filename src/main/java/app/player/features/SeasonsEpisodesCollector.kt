/*
 * Shows each valid season header's seasons and episode details in the view, switching to the
 * feature manager's main dispatcher for the view call.
 */
package app.player.features

import kotlinx.coroutines.withContext
import app.season.state.HeaderSeasonState
import no.tv2.android.player.base.ui.creator.features.PlayerSeasonsEpisodesCreator

@Suppress("ConvertFunctionToLambda")
class SeasonsEpisodesCollector(
    private val creator: PlayerSeasonsEpisodesCreator,
    private val view: PlayerSeasonsEpisodesCreator.PlayerSeasonsEpisodesView,
) : suspend (HeaderSeasonState.Valid) -> Unit {

    override suspend fun invoke(value: HeaderSeasonState.Valid) {
        withContext(creator.featureManager.coroutineDispatchers.main) {
            // The caller stays suspended until this view update has finished.
            view.showSeasonsAndEpisodes(value.seasons, value.details)
        }
    }
}
