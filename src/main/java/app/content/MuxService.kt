/*
 * Feeds player playback events into a lazily built Mux analytics session and tears it down again.
 * ensureSession builds the session component once and seeds its tracker from cached player events.
 * It then starts the playback, ad and user-session collectors in the session's own coroutine
 * scope, and the component is reused until onStop. onEvent pushes each playback change into the
 * session state and, for live streams, keeps one job that follows live metadata through
 * setPlaybackData. onStop cancels that job and the session scope and clears the cached component,
 * so the next call builds a fresh one.
 */
package app.content

import analytics.di.SdkPlayerFactory
import analytics.di.SessionComponent
import app.mux.MuxState
import di.collections.PlayerEventsReceiver
import javax.inject.Provider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import media.playback.events.PlaybackDataEvent
import media.playback.events.PlayerEvent
import media.playback.events.PlayerEvents
import player.state.EpgIdStreamEmitter
import player.state.LiveMetadata
import session3.ViewingSessionController

class MuxService(
    private val topLevelScope: CoroutineScope,
    private val sessionManager: ViewingSessionController,
    private val muxComponentProvider: Provider<SdkPlayerFactory.Creator>,
) : PlayerEventsReceiver.Listener {

    /**
     * Cached session component; null before the first ensureSession and again after onStop.
     */
    private var session: SessionComponent? = null
    /**
     * Live-metadata job started by onEvent; at most one is kept, because the previous one is
     * cancelled before it is replaced.
     */
    private var playbackJob: Job? = null

    /**
     * Returns the cached component, or builds one from startTime and playerEvents. Both arguments
     * are used only when building, so later callers passing 0 get the existing session. The cache
     * is written only after all seeding and collectors are set up.
     */
    fun ensureSession(startTime: Long, playerEvents: PlayerEvents): SdkPlayerFactory {
        var component = session
        if (component == null) {
            component = muxComponentProvider.get().create(startTime, playerEvents)
            val muxSession = component.sessionProvider.get()

            // Seed the player tracker with the screen size and the last cached player events.
            val tracker = muxSession.eventUpdates
            val playerData = tracker.muxPlayerData
            val width = tracker.deviceInfo.screenWidth
            val height = tracker.deviceInfo.screenHeight
            playerData.screenWidth = width
            playerData.screenHeight = height
            // A cached VideoSizeChanged, if present, is applied so the tracker starts with the
            // current video size instead of waiting for the next change.
            val sizeEvent = tracker.playerEvents.eventCache
                .get(PlayerEvent.VideoSizeChanged) as PlayerEvent.VideoSizeChanged?
            if (sizeEvent != null) {
                tracker.setVideoSize(sizeEvent.width, sizeEvent.height)
            }
            // Maps the last cached player state onto the tracker state: Paused resumes without
            // playing, Ended resets first and then resumes the same way, and Playing resumes and
            // marks playing. No cached state leaves it unchanged.
            val stateEvent = tracker.playerEvents.eventCache
                .get(PlayerEvent.PlayerState) as PlayerEvent.PlayerState?
            tracker.state = when (stateEvent) {
                is PlayerEvent.PlayerState.Paused ->
                    tracker.state.resume(false, false)
                is PlayerEvent.PlayerState.Ended ->
                    tracker.state.reset(null).resume(false, false)
                is PlayerEvent.PlayerState.Playing ->
                    tracker.state.resume(true, false).playing()
                else -> tracker.state
            }
            // Both collectors run in the session's muxCoroutineScope, so onStop ends them by
            // cancelling that scope.
            tracker.muxCoroutineScope.launch { tracker.playbackEvents(this, tracker.playerEvents) }
            tracker.muxCoroutineScope.launch { tracker.adEvents(this, tracker.playerEvents) }

            // Follow the user session while the Mux session is alive.
            val sessionTracker = muxSession.userStateUpdates
            // stateChanged fires only when profileState differs from the previous emission.
            // Upstream work runs on the io dispatcher, and catch swallows errors, so a failure
            // ends this collection without reaching the scope.
            sessionTracker.sessionManager.state
                .distinctUntilChangedBy { it.profileState }
                .flowOn(sessionTracker.appDispatchers.io)
                .onEach { sessionTracker.stateChanged(it) }
                .catch { }
                .launchIn(sessionTracker.muxCoroutineScope)
            session = component
        }
        return component
    }

    override fun onEvent(playbackDataEvent: PlaybackDataEvent, playerEvents: PlayerEvents) {
        // Uses startTime 0 when no session exists yet, for example after onStop. The result is
        // cast to SessionComponent, and the cast throws if the factory is of another type.
        val muxSession = (ensureSession(0, playerEvents) as SessionComponent).sessionProvider.get()

        val customerData = (ensureSession(0, playerEvents) as SessionComponent).monitorProvider.get().d

        val customData = customerData?.g
        if (customData != null) {
            // Each history entry is turned into text by ShuntShowHandler and joined with the
            // default separator, so two entries give "shunt_show, shunt_show".
            customData.a.x(sessionManager.history.joinToString(transform = ShuntShowHandler), "fnm")
        }

        val activeList = playbackDataEvent.currentActive
        // No active item stops the session unless its state is already idle, and nothing else is
        // updated.
        if (activeList == null) {
            if (muxSession.state !is MuxState.IdleState) onStop()
            return
        }

        // The item counts as live only when its first LiveMetadata has an emitter that reports
        // isActive; missing metadata or a missing emitter counts as not live.
        val metaData: LiveMetadata? = activeList.extra.filterIsInstance<LiveMetadata>().firstOrNull()
        val streamEpgProvider: EpgIdStreamEmitter? = metaData?.liveEpgIdStreamEmitter
        val isLive = streamEpgProvider?.isActive == true

        muxSession.eventDispatcher.sessionStarted = false

        with(muxSession.muxPlayerValues) {
            val playerApi = playerApi
            val sources = playerApi.adBreaks
            // A URL that cannot be resolved becomes an empty string.
            streamUrl = sources.resolveUrl(activeList) ?: ""
        }

        muxSession.state = muxSession.state.onPlaybackChanged(muxSession.muxStateActions, activeList, isLive)

        // Cancelling first keeps a single live collector running; non-live items leave no job.
        playbackJob?.cancel()
        playbackJob = if (isLive) {
            topLevelScope.launch {
                setPlaybackData(this, streamEpgProvider, this@MuxService, playerEvents)
            }
        } else null
    }

    override fun onDetach() {}

    override fun onResume() {}

    /**
     * Throws on every call.
     */
    override fun onPause() {
        throw NotImplementedError("Restart is not supported by this service provider type.")
    }

    /**
     * The live job is cancelled and the stats id removed from the event bus. Then the session
     * scope is cancelled, ending the collectors from ensureSession, before the stats are released
     * and the cache is cleared.
     */
    override fun onStop() {
        playbackJob?.cancel()
        playbackJob = null

        session?.let { component ->
            component.sessionProvider.get()?.run {
                muxEventBus.events -= stats.id
                muxCoroutineScope.cancel()
                stats.release()
            }
        }

        session = null
    }
}
