/*
 * Owns the current VideoPlayer session for a replay player screen and drives loading, replacing,
 * stopping, releasing and resuming playback. Construction builds the presentation component from
 * the item mapper and a shared loading flag. The init block then starts coroutines that attach
 * each session, save its playback events, follow cast state and start the automotive job. Playback
 * requests go through replacePlayback, which cancels any earlier playback job before launching a
 * new one. resetPlayback stops the player and arms a time mark, and resumePlayback reuses the
 * stopped session only once that mark has passed.
 */
package app.player.replay

import downloadstatus.DownloadCheckResult
import app.downloads.DownloadsController
import java.time.OffsetDateTime
import androidx.lifecycle.viewModelScope
import app.ui.BaseViewModel
import app.context2.ElapsedTimeKt
import playback.state.isLive
import player.core.PlayerAutomotiveStartJob
import player.core.CastInitCollector
import player.core.CastStateFlow
import player.core.HostActionRequired
import kotlinx.coroutines.flow.Flow
import app.playback.save.SessionStateUpdater
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.emptyFlow
import app.coroutines.AppCoroutineDispatchers
import flowext.launchFlow
import javax.inject.Inject
import javax.inject.Provider
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.rights.LicenseState
import app.mapping.ItemMapper
import logging.Logger
import playback2.PlaybackData
import navigation3.ContentReference
import app.playback.save.PlaybackPosition
import media.playback.events.PlayerEvent
import media.playback.events.PlayerHost
import media.playback.events.VideoPlayer
import app.di7.AppComponent
import app.data.SdkLibraryAccess
import app.accessibility.SessionHandlerFactory
import app.controllers.SilentLoginStore
import kotlin.time.TimeMark as Deadline
import di.player.PlayerScreenTracker

class PlayerViewModel @Inject constructor(
    val sdkSession: SdkLibraryAccess,
    internal val coroutineDispatchers: AppCoroutineDispatchers,
    private val timeMarkProvider: ElapsedTimeKt,
    private val signalController: SilentLoginStore,
    playerDataLoaderFactory: ItemMapper,
    playerPresentationProvider: Provider<AppComponent.Factory>,
    private val downloadsController: DownloadsController,
) : BaseViewModel() {


    /**
     * Shared with the data loader through playerDataLoaderFactory.map, so the loader and this
     * ViewModel see the same loading state.
     */
    val loadingFlag = MutableStateFlow(false)

    /**
     * Must be created before controls and playbackEvents, which read their values from this
     * component during property initialisation.
     */
    val presentation: AppComponent =
        playerPresentationProvider.get().create(this, playerDataLoaderFactory.map(loadingFlag))
    internal val playerFeature: PlayerHost = sdkSession.findLibrary(PlayerHost::class.java)

    /**
     * The single in-flight replacement coroutine, which resumePlayback checks so it does not
     * resume while a replacement is running.
     */
    private var playbackJob: Job? = null

    /**
     * Null until resetPlayback first runs, and while it is null resumePlayback never reuses the
     * existing session.
     */
    private var timeoutMark: Deadline? = null


    val playerSession: MutableStateFlow<VideoPlayer?> = MutableStateFlow(null)
    /**
     * The same flow instance as playerSession, so writes through either name reach collectors of
     * both.
     */
    internal val sessionHolder: MutableStateFlow<VideoPlayer?> = playerSession
    lateinit var sessionTracker: SessionHandlerFactory
    var stringProvider: () -> String = { "" }
    val controls: HostActionRequired = presentation.contentApi
    val playbackEvents: PlayerScreenTracker = presentation.playbackApi

    init {
        val sessionController = presentation.settingsApi
        // Hands every session emission, including null, to the settings API so it always tracks
        // the current player.
        launchFlow(
            sessionController.viewModel.viewModelScope,
            sessionController.viewModel.sessionHolder.onEach { sessionController.attachSession(it) }
        )
        val stateObserver = sessionController
        // flatMapLatest switches to the newest session's event stream, so events from a replaced
        // session stop being saved. A null session yields an empty flow.
        launchFlow(
            stateObserver.viewModel.viewModelScope,
            stateObserver.viewModel.sessionHolder.flatMapLatest { it?.events?.playbackEvents ?: emptyFlow() }.onEach(SessionStateUpdater(stateObserver.playbackStateSave)::invoke)
        )
        val castListener = sessionController.cast
        // Cast updates are collected only when a cast session flow exists. Otherwise nothing is
        // launched.
        val castStates = castListener.castSession?.flow as Flow<no.PlaybackState>?
        if (castStates != null) {
            launchFlow(
                castListener.viewModel.viewModelScope,
                CastStateFlow(castStates).onEach(CastInitCollector(castListener)::invoke)
            )
        }
        val automotive = sessionController.playerAutomotiveState
        // The job is stored in scope so resetPlayback can cancel it.
        automotive.scope = automotive.viewModel.viewModelScope.launch {
            PlayerAutomotiveStartJob(automotive).start()
        }
    }

    // Delivers every player session change to the block on the main dispatcher.
    fun attachPlayerSessionChangeResponse(block: (VideoPlayer?) -> Unit) {
        viewModelScope.launch {
            // A StateFlow collection never completes, so each call adds a collector that runs
            // until viewModelScope is cancelled.
            playerSession.collect { session ->
                withContext(coroutineDispatchers.mainDispatcher) {
                    block(session)
                }
            }
        }
    }

    override fun onCleared() {
        // Releases the player while the session is still set, so the release logic can inspect it
        // before it is cleared.
        releasePlayer()
        clearDisposables()
    }

    internal fun goToEpisodeEnd(
        assetId: Long? = null,
        source: PlaybackPosition? = null,
        playWhenReady: Boolean = false
    ) {
        val session = playerSession.value
        val state = session?.events?.eventCache?.get<PlayerEvent.PlayerState>(PlayerEvent.PlayerState)
        // Replaces at once when there is no session or it has ended or stopped. Otherwise it waits
        // for awaitReady in a coroutine before replacing.
        if (session == null || (state is PlayerEvent.PlayerState.Ended ||
                    state is PlayerEvent.PlayerState.Stopped)
        ) {
            replacePlayback(assetId, source = source, playWhenReady = playWhenReady)
        } else {
            viewModelScope.launch {
                Logger.log("Go to the next episode: awaiting episode end.")
                // Reads the flow again because the session may have changed or become null while
                // the coroutine was waiting. A null value skips the wait.
                playerSession.value?.awaitReady()
                replacePlayback(assetId, source = source, playWhenReady = playWhenReady)
            }
        }
    }

    internal fun replacePlayback(
        assetId: Long? = null,
        contentId: String? = null,
        title: String? = null,
        source: PlaybackPosition? = null,
        startPosition: Long? = null,
        playWhenReady: Boolean = false,
        forceReplace: Boolean = false,
        isLive: Boolean = false,
        keepPosition: Boolean = false
    ) {
        // Cancelling first keeps only the newest request running, so rapid calls cannot overlap.
        playbackJob?.cancel(null)
        playbackJob = viewModelScope.launch { replacePlaybackCoroutine(
            assetId,
            contentId,
            title,
            source,
            startPosition,
            playWhenReady,
            forceReplace,
            keepPosition,
            isLive
        ) }
    }

    /** Downloaded when the downloads controller holds a finished, unexpired download of the asset. */
    suspend fun checkDownload(assetId: Long): DownloadCheckResult =
        downloadsController.downloadStates.value
            .firstOrNull { it.assetId == assetId && it.state == 2 && it.expiration?.isAfter(OffsetDateTime.now()) == true }
            ?.let { DownloadCheckResult.Downloaded(it.assetId, it.title, null) }
            ?: DownloadCheckResult.NotDownloaded

    fun releasePlayer() {
        playbackJob?.cancel(null)
        resetPlayback()
        val session = playerSession.value
        val shouldSignal =
            session != null && (session.events.playbackEvents.value.currentActive?.let { !it.isLive() } == true)
        if (shouldSignal) {
            signalController.mutableSilentEvents.tryEmit(Unit)
        }
        // Releases the player before clearing the flow, so collectors see null only after the
        // player has been released.
        playerSession.value?.release()
        playerSession.value = null
    }

    suspend fun renewLicense(expiry: Long): LicenseState {
        // Falls back to LicenseState.Empty when storageApi is null or holds another type.
        return presentation.storageApi?.value as? LicenseState ?: LicenseState.Empty
    }

    fun resumePlayback() {
        if (playbackJob?.isActive == true) {
            // do nothing
        } else {
            // To reuse the session, three things must hold: a session must exist, the time mark
            // must be set and have passed, and the session must have a current item. In any other
            // case a replacement is dispatched to the tracking state and the method returns.
            val resumable: Pair<VideoPlayer, PlaybackData> = playerSession.value?.let { session ->
                timeoutMark?.let { if (it.hasPassedNow()) session else null }
            }?.let { session ->
                session.events.playbackEvents.value.currentActive?.let { Pair(session, it) }
            } ?: run {
                if (playbackJob?.isActive == true) {
                    null
                } else {
                    presentation.trackingApi.state.dispatch(ReplacePlaybackLambda(this))
                    null
                }
            }?: return


            val first = resumable.first
            // Starts the player before the settings API begins a session for it and its current
            // item.
            first.play()
            val second = resumable.second
            presentation.settingsApi.startSession(first, second)
        }
    }

    fun handleNavigation(navigation: ContentReference) {
        // Every branch maps chapterId to startPosition and isDistributorCatchup to keepPosition.
        // Only ContentId passes both ids, and ContentPath passes its path as the title.
        when (navigation) {
            is ContentReference.AssetId ->
                replacePlayback(
                    assetId = navigation.assetId,
                    startPosition = navigation.chapterId,
                    keepPosition = navigation.isDistributorCatchup
                )

            is ContentReference.ContentId ->
                replacePlayback(
                    assetId = navigation.assetId,
                    contentId = navigation.contentId,
                    startPosition = navigation.chapterId,
                    keepPosition = navigation.isDistributorCatchup
                )

            is ContentReference.ContentPath ->
                replacePlayback(
                    title = navigation.path,
                    startPosition = navigation.chapterId,
                    keepPosition = navigation.isDistributorCatchup
                )
        }
    }

    fun resetPlayback() {
        // Re-armed on every reset, so a later resumePlayback reuses the session only after this
        // mark has passed.
        timeoutMark = timeMarkProvider.elapsedTime(55000L)
        val sessionController = presentation.settingsApi
        val nextEpisodeLoader = sessionController.nextEpisodeLoader
        // Cancels the loader and event-collection jobs and clears their references, so no stale
        // job survives the reset.
        nextEpisodeLoader.loadJob?.cancel(null)
        nextEpisodeLoader.loadJob = null
        val eventsHandler = sessionController.userEventsListenerHandler
        eventsHandler.collectJob?.cancel(null)
        eventsHandler.collectJob = null
        sessionController.playerAutomotiveState.scope?.cancel(null)
        // Stops the player without releasing it, so the session stays available for
        // resumePlayback.
        playerSession.value?.stop()
    }

}
