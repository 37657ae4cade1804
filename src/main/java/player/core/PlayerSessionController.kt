/*
 * Wires a video player session into the player features. attachSession takes a possibly null
 * session, resets the saved playback state, and for a real session starts collectors for
 * go-to-live redirects, state saving, playback events and ad events. startSession takes a playback
 * and starts work for EPG updates, preferences, user events, UI features, related items, EPG,
 * season episodes, go-to-live, feedback, participants and sponsored content. Most of this work is
 * launched in session.scope and ends with that scope. Jobs stored on the helpers are cancelled
 * before being replaced, so only the newest stored job of each kind keeps running.
 */
package player.core

import androidx.lifecycle.viewModelScope
import app.content3.ContentExtra
import app.epg.OnPlaybackDataChangedCollector
import player.core.PlayerSessionFactory as AdPlaybackEnforcer
import app.services.PlayerUIFeatureManager
import app.sports.feedback.PlaybackChangeCollector
import gotolive.EventsObserverJob
import gotolive.GoToLiveDataCollector
import gotolive.PlaybackDataChangedJob as GoToLivePlaybackDataJob
import gotolive.TrackProgressCoroutine
import gotolive.GoToLiveState as GoToLiveUiState
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import participants.PlaybackDataChangedJob
import media.playback.events.VideoPlayer
import playback2.PlaybackData
import playback.state.isLive
import playback.state.getTitle
import app.playback.save.SessionEventForwarder
import playbacksave.PlaybackSaveEventsFlow
import app.playback.save.PlaybackStateHolder
import app.playback.save.SessionStateUpdater
import app.player.replay.PlayerViewModel
import app.related.RelatedPlaybackCollector
import app.season.state.HeaderSeasonState
import normefen.PlaybackDataChangedJob as NormeFenLoadJob
import timber.log.Timber

class PlayerSessionController(
  val viewModel: PlayerViewModel,
  val cast: CastStateListener,
  val nextEpisodeLoader: NextEpisodeLoader,
  val goToLiveLoader: ViewModelHolder,
  val userEventsListenerHandler: UserEventsListenerHandler,
  val playbackEventsHandler: PlaybackEventsHandler,
  val adPlaybackEnforcer: AdPlaybackEnforcer,
  val playbackPreferencesManager: PlayerSettings,
  val featureManager: PlayerUIFeatureManager,
  val epgStreamUpdates: EpgStreamUpdates,
  val playbackStateSave: PlaybackStateHolder,
  val playerAutomotiveState: PlayerAutomotiveState,
) {

  /**
   * A null session only resets the saved playback state to idle; nothing is collected.
   */
  internal fun attachSession(session: VideoPlayer?) {
    // Go To Live redirects
    if (session != null) {
      // The redirect collector suspends until session.scope is cancelled, so it gets its own
      // coroutine.
      session.scope.launch { GoToLiveSessionCoroutine(session, goToLiveLoader)() }
    }

    // Playback state saving
    playbackStateSave.state = PlaybackStateHolder.PlaybackState.IdlePlaybackState
    // The reset happens first, so state updates from this session's events start from idle.
    if (session != null) {
      session.events.playbackEvents
        .onEach { SessionStateUpdater(playbackStateSave)(it) }
        .launchIn(session.scope)
      // audioEvents also feed the playback collector below; each launchIn collects the flow
      // separately.
      PlaybackSaveEventsFlow(session.events.audioEvents)
        .onEach { SessionEventForwarder(playbackStateSave)(it) }
        .launchIn(session.scope)
    }

    // Playback and ad events
    if (session != null) {
      session.events.audioEvents
        .onEach { PlaybackEventsCollector(playbackEventsHandler, session)(it) }
        .launchIn(session.scope)
      // A new AdEventsCollector is created for each ad event.
      session.events.adEvents
        .onEach { AdEventsCollector(session).handleAdEvents(it) }
        .launchIn(session.scope)
    }
  }

  fun startSession(session: VideoPlayer, playbackState: PlaybackData) {
    // Coroutine for tracking EPG stream updates
    epgStreamUpdates.streamUpdatesJob?.cancel()
    // Runs only for live playback, and only when the view model currently holds a session, which
    // is used instead of the session argument. It is launched in viewModelScope, not
    // session.scope, so session cancellation does not stop it; only the cancel at the next
    // startSession does.
    epgStreamUpdates.viewModel.sessionHolder.value?.takeIf { playbackState.isLive() }?.let { session2 ->
      epgStreamUpdates.streamUpdatesJob = epgStreamUpdates.viewModel.viewModelScope.launch {
        epgStreamUpdates.epgStreamUpdatesHandler.receiveStreamUpdates(session2.events, playbackState)
      }
    }

    // Coroutine following the session for the playback preferences
    playbackPreferencesManager.scope?.cancel()
    // The previous preferences job is cancelled first; the new one lives in the session scope.
    playbackPreferencesManager.scope = session.scope.launch {
      PreferenceCollectorsJob(session, playbackPreferencesManager).start(this)
    }

    // Bind to user events, such as end poster clicks
    userEventsListenerHandler.collectJob?.cancel()
    userEventsListenerHandler.collectJob = null
    // User events are read from subtitleEvents, the same stream the go-to-live filter reads.
    // Cancelling and clearing first leaves a single stored collector.
    userEventsListenerHandler.collectJob = session.events.subtitleEvents
      .onEach { UserEventsListenerCoroutine(userEventsListenerHandler)(it) }
      .launchIn(session.scope)

    // Start the player UI features for this session
    featureManager.job?.cancel()
    featureManager.job = session.scope.launch {
      featureManager.showSyvaVel(session, playbackState)
    }

    // Pre-load related list. Not on live.
    if (featureManager.relatedList.loading.get() && !playbackState.isLive()) {
      // Related items are loaded only when the related list's loading flag is set and the playback
      // is not live.
      session.scope.launch { RelatedPlaybackCollector(playbackState, featureManager.relatedList).collect() }
    }

    // Pre-load EPG
    featureManager.epgDataCollector.let {
      // EPG data is loaded for channel assets or live playback.
      if (playbackState.asset.isChannel || playbackState.isLive()) {
        session.scope.launch { OnPlaybackDataChangedCollector(it)() }
      }
    }

    // Preload List of Seasons episodes
    featureManager.seasonsEpisodesCollector.episodesJob?.cancel()
    featureManager.seasonsEpisodesCollector.episodesJob = null
    // Reset to Empty before loading, so a playback without ContentExtra shows no leftover episodes
    // and only logs a warning.
    featureManager.seasonsEpisodesCollector.state.value = HeaderSeasonState.Empty
    // Load list of seasons episodes from ContentExtra in playbackState
    playbackState.extra.filterIsInstance<ContentExtra>().firstOrNull()?.content?.let { content ->
      session.scope.launch {
        featureManager.seasonsEpisodesCollector.onPlaybackDataChanged(content, session)
      }
    } ?: Timber.tag("PlayerSeasonsEpisodesCollector").w("error missing ContentExtra")

    session.scope.launch { featureManager.playbackDataChanged(session, playbackState) }

    // Next episode: started after the next-up state is reset for this playback
    nextEpisodeLoader.loadJob?.cancel()
    nextEpisodeLoader.loadJob = session.scope.launch { nextEpisodeLoader.listenForNextEpisode() }

    // Go To Live collectors
    session.scope.launch { GoToLivePlaybackDataJob(featureManager.goToLive, playbackState, session).run() }
    featureManager.goToLive.hideJob?.cancel()
    featureManager.goToLive.hideJob = null
    // The go-to-live UI is hidden and its previous tracking job replaced before
    // TrackProgressCoroutine starts with this coroutine's scope.
    featureManager.goToLive.stateEmitter.value = GoToLiveUiState.Hidden
    featureManager.goToLive.hideJob = session.scope.launch {
      TrackProgressCoroutine(this, playbackState, session, featureManager.goToLive)()
    }
    session.scope.launch { EventsObserverJob(session, featureManager.goToLive)() }

    // Feedback collectors
    session.scope.launch {
      PlaybackChangeCollector(featureManager.sportsFeedbackCollector, playbackState, session)()
    }

    // Sports Participants
    session.scope.launch {
      // Participants also receive the prePostStateEmitter value as a read-only StateFlow.
      PlaybackDataChangedJob(
        playbackState,
        featureManager.sportsParticipantsCollector,
        featureManager.normeFenDataCollector.prePostStateEmitter.asStateFlow(),
        session
      )()
    }

    // Sponsored ads
    featureManager.normeFenDataCollector.job?.cancel()
    // The previous job is always cancelled, but a new one starts only when the playback has a
    // title, which is passed on as the id.
    playbackState.getTitle()?.let { id ->
      featureManager.normeFenDataCollector.job = session.scope.launch {
        NormeFenLoadJob(featureManager.normeFenDataCollector, id, session, playbackState).run(this)
      }
    }
  }
}
