/*
 * Saves the user's track choices while a player runs. start launches two collectors in the given
 * scope. One stores each TrackFilter from the current track state together with whether the active
 * playback is live. The other writes the rank of each selected BitrateQuality to the data store.
 * Both collectors live as long as the scope, and start returns once they are launched.
 */
package player.core

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import media.playback.events.VideoPlayer
import player.config.BitrateQuality
import player.config.TrackFilter
import playback.state.isLive

internal class PreferenceCollectorsJob(
    private val player: VideoPlayer,
    private val prefsManager: PlayerSettings,
) {
    /**
     * start suspends only to read the stored streaming quality once, so the drop count is fixed at
     * launch and is not checked again for later emissions.
     */
    suspend fun start(scope: CoroutineScope) {
        player
            .tracks
            .currentState.filterIsInstance<TrackFilter>()
            .onEach(PreferenceSaver(player, prefsManager))
            .launchIn(scope)

        player
            .tracks
            .selectedState.filterIsInstance<BitrateQuality>()
            // Without a stored rank the first quality is not saved
            .drop(if (prefsManager.dataStore.getStreamingQuality() == -1) 1 else 0)
            .onEach(PreferenceUpdater(prefsManager))
            .launchIn(scope)
    }

    private class PreferenceSaver(
        private val player: VideoPlayer,
        private val prefsManager: PlayerSettings,
    ) : suspend (TrackFilter) -> Unit {
        override suspend operator fun invoke(filter: TrackFilter) {
            // When no playback is active, the filter is ignored and not saved.
            player.events.playbackEvents.value.currentActive?.let { playbackState ->
                prefsManager.toDataStore(
                    filter,
                    playbackState.isLive(),
                )
            }
        }
    }

    private class PreferenceUpdater(
        private val prefsManager: PlayerSettings,
    ) : suspend (BitrateQuality) -> Unit {
        override suspend operator fun invoke(
            quality: BitrateQuality,
        ) {
            // Only the rank is stored, not the whole quality object.
            prefsManager.dataStore.setStreamingQuality(quality.rank)
        }
    }
}
