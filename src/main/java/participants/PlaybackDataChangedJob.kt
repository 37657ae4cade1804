package participants

import kotlinx.coroutines.flow.Flow
import media.playback.events.VideoPlayer
import normefen.PrePostSponsUiState
import playback2.PlaybackData

/**
 * Looks up the participants of a new playback and shows them once the sponsor rolls and ads are
 * over.
 */
class PlaybackDataChangedJob(
    private val playbackData: PlaybackData,
    private val collector: SportsParticipantsCollector,
    private val prePostSponsState: Flow<PrePostSponsUiState>,
    private val player: VideoPlayer,
) {
    suspend operator fun invoke() {
        collector.onPlaybackDataChangedJob(playbackData, prePostSponsState, player)
    }
}
