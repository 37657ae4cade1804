/*
 * Ties the player's feature overlays to one playback session. Each change of playback data resets
 * the next-episode state and decides whether next episode is enabled. When it is enabled, the
 * next-episode tracker starts. When it is not, the SyvaVel coroutine runs instead, unless the
 * asset turns it off. All work is launched in the session's scope, so it ends with that scope. The
 * EPG data flow also gives go-to-live one flat list of programs. The other handlers pass viewer
 * actions and EPG paging on to their collectors.
 */
package app.services

import app.content3.EmptyContent
import app.coroutines.AppCoroutineDispatchers
import app.feed4.SyvaVelDataCollector
import app.feed4.SyvaVelPlaybackCoroutine
import app.epg.EpgDataCollector
import app.feature.AccountService
import app.related.RelatedDataCollector
import app.sports.feedback.FeedbackState
import participants.ParticipantSelection
import player.ui3.PlayerUiSession
import app.sports.feedback.SportsFeedbackCollector
import gotolive.GoToLiveDataCollector
import kotlinx.coroutines.launch
import media.playback.events.VideoPlayer
import nextepisode.ContinueWatchingViewModel
import nextepisode.SyvaVelTracker
import participants.SportsParticipantsCollector
import playback2.PlaybackData
import player.seasons.PlayerSeasonsEpisodesCollector
import kotlinx.coroutines.Job
import normefen.NormeFenViewModel

class PlayerUIFeatureManager(
    val syvaVel: SyvaVelDataCollector,
    val relatedList: RelatedDataCollector,
    val nextEpisode: ContinueWatchingViewModel,
    val goToLive: GoToLiveDataCollector,
    val sportsFeedbackCollector: SportsFeedbackCollector,
    val sportsParticipantsCollector: SportsParticipantsCollector,
    val epgDataCollector: EpgDataCollector,
    val seasonsEpisodesCollector: PlayerSeasonsEpisodesCollector,
    val normeFenDataCollector: NormeFenViewModel,
    val coroutineDispatchers: AppCoroutineDispatchers,
    val uiEventManager: PlayerUiEventManager,
    val authApi: AccountService
) {
    var job: Job? = null
    /**
     * Collector of the next-episode enabled flow. It is kept so that each new playbackDataChanged
     * call can cancel the old collector before starting another; otherwise every data change would
     * add one more showSyvaVel trigger.
     */
    private var enabledJob: Job? = null

    /**
     * Launches the SyvaVel playback coroutine in the session scope unless the asset opts out. The
     * enabled-flow collector calls it on every false emission, so each false starts another run.
     */
    fun showSyvaVel(playerSession: VideoPlayer, playbackData: PlaybackData) {
        if (!playbackData.asset.isSyvaVelDisabled()) {
            playerSession.scope.launch {
                SyvaVelPlaybackCoroutine(playbackData, syvaVel, playerSession).run(this)
            }
        }
    }

    /**
     * The viewer acted on the sports feedback prompt (closed or answered it), or it timed out.
     */
    fun onSportsFeedbackEvent(event: FeedbackState) {
        sportsFeedbackCollector.hide()
    }

    /**
     * The viewer picked a participant on the sports participants poster, or closed it: the choice
     * goes out on the session's events, where the participants collector follows the team.
     */
    fun onSportsParticipantSelected(selection: ParticipantSelection, uiSession: PlayerUiSession) {
        uiSession.events.dispatch(selection)
    }

    /**
     * Loads more EPG days at the given offset, using the collector's own loadJob as a guard. A
     * null or completed job lets a new load start. Offsets above 6 are dropped, so offset 7 never
     * loads.
     */
    fun loadEpg(playerSession: VideoPlayer, offset: Int) {
        with(epgDataCollector) {
            // Only start a new load when no previous load is still running
            if (loadJob?.isCompleted != false && offset <= 6) {
                // Stored back on the collector, so later calls see a load running until
                // loadMoreDays returns.
                loadJob = playerSession.scope.launch {
                    loadMoreDays(offset)
                }
            }
        }
    }

    /**
     * Returns at once; the work runs in two coroutines on the session scope.
     */
    fun playbackDataChanged(
        playerSession: VideoPlayer,
        playbackData: PlaybackData,
    ) {
        playerSession.scope.launch {
            // Hidden first, so a prompt from the previous item doesn't stay on screen while the
            // new enabled state is worked out.
            nextEpisode.hideNextEpisode()
            with(nextEpisode) {
                // Enabled only when binge watching is on, the playback info doesn't mark next
                // episode disabled, and no extra item is EmptyContent. A null flag counts as not
                // disabled. For example, binge on, flag null and extras without EmptyContent gives
                // true.
                enabledEmitter.value = nextEpisode.dataStore.isBingeWatching &&
                        playbackData.playbackInfo.isNextEpisodeDisabled() != true &&
                        playbackData.extra.firstOrNull { it is EmptyContent } == null

                if (enabledEmitter.value) {
                    // The tracker runs until the session scope ends; its job is kept as hideJob on
                    // the next-episode model.
                    hideJob = playerSession.scope.launch {
                        SyvaVelTracker(nextEpisode, playerSession, playbackData)(this)
                    }
                }
                // Drops any processing job left over from the previous playback data.
                processingJob?.cancel()
                processingJob = null

                // Cancels the old collector before replacing it, so only one collector reacts to
                // enabledFlow.
                enabledJob?.cancel()
                enabledJob = playerSession.scope.launch {
                    // Each false emission launches showSyvaVel, so SyvaVel shows only while next
                    // episode is off.
                    nextEpisode.enabledFlow.collect {
                        if (!it) showSyvaVel(playerSession, playbackData)
                    }
                }
            }
        }
        playerSession.scope.launch {
            epgDataCollector.playbackDataFlow.collect {
                // Flattens every channel's programs into one list in channel index order. For
                // example, two channels with 3 and 2 programs give 5 entries.
                goToLive.playbackData = buildList {
                    for (index in 0 until it.programsPerChannelId.size()) {
                        addAll(it.programsPerChannelId.valueAt(index))
                    }
                }
            }
        }
    }
}
