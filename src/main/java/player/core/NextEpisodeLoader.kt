package player.core

import app.player.api.PlayerApi2
import app.player.replay.PlayerViewModel
import app.services.PlayerUIFeatureManager
import app.state.holder.StateHolder
import kotlinx.coroutines.Job

/**
 * Moves playback on to the next episode once a next-up action has been resolved.
 */
class NextEpisodeLoader(
    val viewModel: PlayerViewModel,
    val episodeStore: StateHolder? = null,
    val networkStateApi: PlayerApi2,
    val actionRequired: HostActionRequired,
    val featureManager: PlayerUIFeatureManager,
) {
    /** The running next-episode load; resetPlayback cancels it. */
    var loadJob: Job? = null
}
