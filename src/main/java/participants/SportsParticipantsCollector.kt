package participants

import androidx.annotation.VisibleForTesting
import live2.FavoritesController
import app.content5.FavoriteItemType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.withContext
import no.tv2.android.domain.entities.FavoriteItem
import playback2.PlaybackData
import playbackdata.getTitle
import normefen.PrePostSponsUiState
import media.playback.events.PlayerEvent
import media.playback.events.VideoPlayer

class SportsParticipantsCollector constructor(
    private val getParticipantsUseCase: ParticipantsApiWrapper,
    private val myListController: FavoritesController,
) {
    /**
     * Starts Hidden. It shows participants only after a successful fetch, once pre-spons and ads
     * are over.
     */
    private val stateEmitter: MutableStateFlow<ParticipantsState?> = MutableStateFlow(ParticipantsState.Hidden)
    val state: MutableStateFlow<ParticipantsState?> = stateEmitter

    companion object {
        private const val DELAY_IN_MILLIS = 500L
        /**
         * 500 ms × 10 = 5000 ms, waited before the participants API is called.
         */
        private const val API_DELAY_IN_MILLIS = DELAY_IN_MILLIS * 10L
    }

    private fun VideoPlayer.handleFollowParticipant() {
        // Collection runs in playerScope, not the caller's coroutine. Each call launches one more
        // collector.
        FollowParticipantFlow(events.subtitleEvents)
            .onEach { participantSelection ->
                if (participantSelection is ParticipantSelection.Participant) {
                    myListController.addOrRemove(
                        FavoriteItem(FavoriteItemType.TEAMS, participantSelection.id),
                        true
                    )
                }

                // Every selection, including Empty and Idle, hides the participants afterwards.
                stateEmitter.value = ParticipantsState.Hidden
            }
            .launchIn(scope)
    }

    //If there is an ad active we now await the end
    private suspend fun VideoPlayer.waitForAdsToFinishIfAny() {
        val item =
            events.eventCache.get(PlayerEvent.PlayerState) as PlayerEvent.PlayerState?
        if (item == null || !(item is PlayerEvent.PlayerState.Playing) || item.isPlayingAd) {
            AdsFinishedFlow(events.audioEvents).first()
        }
    }

    private suspend fun Flow<PrePostSponsUiState>.waitForPreSponsToFinishIfAny() {
        PreSponsFilterFlow(this).first()
    }

    @VisibleForTesting
    internal suspend fun onPlaybackDataChangedJob(
        playbackData: PlaybackData,
        prePostPrePostSponsUiStateFlow: Flow<PrePostSponsUiState>,
        player: VideoPlayer
    ) {
        // Without a title there is nothing to look up, and the state is left unchanged.
        val title = playbackData.getTitle() ?: return
        delay(API_DELAY_IN_MILLIS)
        //Here we fetch the maybe participants
        val maybeParticipants: ParticipantsState.Show = withContext(Dispatchers.IO) {
            // A failed fetch gives null and ends the job without changing the state.
            fetchParticipants(getParticipantsUseCase, title).getOrNull()
        } ?: return
        // This now wait for pre spons to finish if any
        prePostPrePostSponsUiStateFlow.waitForPreSponsToFinishIfAny()
        // Here we wait for ads to finish if any exists
        player.waitForAdsToFinishIfAny()
        // Wait another DELAY_IN_MILLIS before we actually show the participants
        delay(DELAY_IN_MILLIS)
        //Here we set and notify the view
        stateEmitter.value = maybeParticipants
        //Here we handle the clicks on the views
        player.handleFollowParticipant()
    }
}
