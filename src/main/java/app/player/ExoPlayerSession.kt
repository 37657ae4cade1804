/*
 * Runs video playback through a current state object that is swapped after each action. Play,
 * pause, reset, load and release calls go through updateState, which stores the state the action
 * returns and reports whether it changed; seeks and some other calls ask the current state
 * directly and leave it in place. The constructor links the track manager to the event source,
 * attaches the controls UI and starts a coroutine that resets the player on each KICKED access
 * status. It also registers the analytics sink that release later removes. The flows for the live
 * edge and play or pause state are built from the event source's audio events.
 */
package app.player

import android.content.Context
import app.coroutines.AppCoroutineDispatchers
import playback2.PlaybackData
import app.events.PlayerEventSink
import app.playback.PlaybackEventSource
import app.player.state.PlayPauseState
import app.player.subtitle.TrackManager
import com.google.android.exoplayer2.Timeline
import app.player.view.ViewCreator
import session3.ViewingSessionController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import media.playback.events.PlaybackControls
import media.playback.events.PlayerEvent
import media.playback.events.StreamInfoListener
import media.playback.events.VideoPlayer
import no.tv2.android.lib.player.exo.view.ExoPlayerView
import player.ui2.findThreshold
import sentinel.SentinelThrowable

/**
 * Custom class on top of ExoPlayer to add extra functionality.
 */
class ExoPlayerSession(
    private val exoPlayerEngine: ExoPlayerEngine,
    creatorFactory: ViewCreator.ViewCreatorArgs,
    sessionManager: ViewingSessionController,
    private val playerScope: CoroutineScope,
    override val events: PlaybackEventSource,
    override val tracks: TrackManager,
    private val exoHandler: PlayerAdsProvider,
    private val coroutinesDispatcher: AppCoroutineDispatchers
) : VideoPlayer {

    init {
        // This runs before any other initializer, so the track manager is linked to the event
        // source before the views and listeners are set up.
        tracks.engine = events
    }

    /**
     * Starts as the idle state. Each state call returns the next state to store, so this field
     * changes only through updateState.
     */
    private var currentState: Player = PlayerState.IdleState(exoPlayerEngine)
    override fun getPlayerView(): ExoPlayerView {
        return exoHandler.playerViewSupplier.get()
    }
    /**
     * Captured once at construction and returned by getExoPlayerView. getPlayerView asks the
     * supplier again on each call.
     */
    private val playerView = getPlayerView()

    /**
     * The same sink feeds PlaybackStats and is registered as the analytics listener in init.
     * release removes it.
     */
    private val playerEventSink = PlayerEventSink()
    override val streamInfoListener: StreamInfoListener  = PlaybackStats(playerEventSink, events)

    init {
        getPlayerView().setControlsUIFactory(this, creatorFactory)
        val viewingSessionState = sessionManager.playerController.viewingSessionState
        // Only KICKED values get through, so the loop below runs once for each kick, for as long
        // as playerScope is active.
        val kickedStateFlow = KickedStateFlow(viewingSessionState)
        playerScope.launch {
            kickedStateFlow.collect {
                // The reset runs on the main dispatcher even though the collection runs in
                // playerScope.
                withContext(coroutinesDispatcher.mainDispatcher){
                    updateState { currentState.reset() }
                }
                // The engine is told of the kick only after the state has been reset.
                events.engine.unhandled(SentinelThrowable)
            }
        }
        with(events) {
            exoPlayerData.playerInstance.addAnalyticsListener(playerEventSink)
        }
    }

    // Returns true when the action moved the player to another state
    private fun updateState(action: () -> Player): Boolean {
        // The result is compared with equals. If the action returns the same state, for example a
        // pause from a state that returns itself, the result is false.
        val prev = currentState
        currentState = action()
        return prev != currentState
    }

    override val isReady: Boolean
        get() = currentState.stop()

    override val scope: CoroutineScope
        get() = playerScope

    override fun setVideos(
        assets: List<PlaybackData>,
        primary: Int,
        secondary: Int?,
        shouldAutoplay: Boolean
    ): Boolean {
        return updateState { currentState.setVideos(assets, primary, secondary,shouldAutoplay) }
    }

    override fun seekTo(fromIndex: Int, toIndex: Int): Boolean {
        // The state's result is returned as is, and currentState is not replaced.
        return currentState.setRange(fromIndex, toIndex)
    }


    override suspend fun awaitReady() {
        coroutineScope {
            launch {
                events.audioEvents.first {
                    it is PlayerEvent.PlayerState.Stopped || it is PlayerEvent.PlayerState.Ended
                }
            }.apply { currentState.skipNext() }
        }
    }

    override fun getHasVideo(): Boolean {
        return when (currentState) {
            is PlayerState.PausedState -> play()
            is PlayerState.PlayingState -> pause()
            else -> false
        }
    }

    override fun getExoPlayerView(): ExoPlayerView {
        return playerView
    }

    override fun selectTrack(startVolume: Int): Boolean {
        return currentState.setVolume(startVolume)
    }

    override fun getPlaybackControls(): PlaybackControls {
        return exoPlayerEngine
    }

    override fun signalError(activityContext: Context, message: String, tryToRecover: (() -> Unit)?): Boolean {
        // A null recovery action becomes an empty lambda. If the view has no message handler, no
        // message is shown, but the state is reset anyway.
        getPlayerView().messageDisplayHandler?.invoke(activityContext, message, tryToRecover ?: {})
        return updateState { currentState.reset() }
    }

    override fun pause(): Boolean {
        return updateState { currentState.pause() }
    }

    override fun play(): Boolean {
        return updateState { currentState.play() }
    }

    override fun release(): Boolean {
        with(events) {
            // The sink is removed before the state is released, so the player no longer sends
            // analytics to it.
            exoPlayerData.playerInstance.removeAnalyticsListener(playerEventSink)
        }
        return updateState { currentState.release() }
    }

    override fun seekTo(position: Int): Boolean {
        return currentState.seekTo(position)
    }

    override fun setVideo(
        asset: PlaybackData,
        role: Int?,
        shouldAutoplay: Boolean
    ): Boolean {
        return updateState { currentState.setVideo(asset, role, shouldAutoplay) }
    }

    /**
     * Stopping is the same transition as signalError's reset, but shows no message.
     */
    override fun stop(): Boolean {
        return updateState { currentState.reset() }
    }

    /**
     * No feature of the session follows the controls being brought up (PlayerViewClicked is the
     * settings button's event, which opens the TV's settings selector).
     */
    override fun onUserInteraction() {
    }

    override fun rewind(): Boolean = seekByStep(-1)

    override fun fastForward(): Boolean = seekByStep(1)

    /**
     * Steps by the seek threshold of the cached position, as the seek bar does. With no cached
     * position nothing is sought and false is returned.
     */
    private fun seekByStep(direction: Int): Boolean {
        // Only the last cached Position event counts. The cast fails if the cache holds another
        // type under that key.
        val position = events.eventCache.get(PlayerEvent.Position) as PlayerEvent.Position?
            ?: return false
        return selectTrack(direction * position.findThreshold().seekTimeInSeconds)
    }

    /**
     * The state's stop() has the source seek to an unset time, the default position of the live
     * window: its live edge.
     */
    override fun seekToLive(): Boolean {
        return currentState.stop()
    }

    /**
     * Each Position event re-checks the live edge on the main dispatcher. distinctUntilChanged
     * then emits only on a change, so a run of positions at the edge gives one true.
     */
    override val isAtLiveEdge: Flow<Boolean>
        get() = events.audioEvents
            .filterIsInstance<PlayerEvent.Position>()
            .map { withContext(coroutinesDispatcher.mainDispatcher) { playsAtLiveEdge() } }
            .distinctUntilChanged()

    /**
     * True while a live item plays no further behind its default position than
     * LIVE_EDGE_TOLERANCE_MS, less than the smallest seek step, so one rewind leaves the edge.
     */
    private fun playsAtLiveEdge(): Boolean {
        val player = exoHandler.playerInstance
        val timeline = player.currentTimeline
        // With an empty timeline or an item that is not live, this is never at the edge.
        if (timeline.isEmpty || !player.isCurrentMediaItemLive) return false
        val window = timeline.getWindow(player.currentMediaItemIndex, Timeline.Window())
        // For example, with a default position of 60_000 ms, positions from 55_000 ms on count as
        // at the edge, and 54_999 does not.
        return player.currentPosition >= window.defaultPositionMs - LIVE_EDGE_TOLERANCE_MS
    }

    /** The player's state now (the events cache holds the last one), then each change. */
    override val playPauseState: Flow<PlayPauseState>
        get() = events.audioEvents
            .onStart { events.eventCache.get<PlayerEvent.PlayerState>(PlayerEvent.PlayerState)?.let { emit(it) } }
            .filter { it is PlayerEvent.PlayerState.Playing || it is PlayerEvent.PlayerState.Paused }
            .map { if (it is PlayerEvent.PlayerState.Paused) PlayPauseState.Playing else PlayPauseState.Paused }

    private companion object {
        /**
         * Five seconds, in the same milliseconds as the player's currentPosition and the window's
         * defaultPositionMs.
         */
        const val LIVE_EDGE_TOLERANCE_MS = 5_000L
    }
}
