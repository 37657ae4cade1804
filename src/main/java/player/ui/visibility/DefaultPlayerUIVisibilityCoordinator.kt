package player.ui.visibility

import android.view.View
import android.view.ViewGroup
import app.playback5.PlaybackState
import app.playback5.PlaybackState.PlaybackType
import app.playback5.PlaybackUi
import app.player.controls2.PlayerControlsVisibility
import app.player.events2.PlayerEvent
import app.transition.TransitionContainer
import app.flow.launchCollect
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.onEach
import player.ui3.PlayerUiSession
import playercontrols.PlayerEventListener

/**
 * Default implementation of [PlaybackUi] that manages auto-hide behavior of player controls.
 *
 * This coordinator handles:
 * - Auto-hiding of player controls after a delay
 * - Visibility changes when the playback state changes
 * - User interaction-based visibility changes
 *
 * @property hideDelayMillis The default delay in milliseconds before hiding controls (default: 5000ms)
 * @property animationDurationMillis The animation duration in milliseconds for showing/hiding UI elements
 * @property autoHideEnabled Whether switching to video playback shows the controls and schedules hiding them
 * @property visibilityProperties Configuration for auto-hide behavior and timing
 */
class DefaultPlayerUIVisibilityCoordinator(
    private val hideDelayMillis: Long = 5000,
    private val animationDurationMillis: Long = 500,
    private val autoHideEnabled: Boolean = false,
    private val visibilityProperties: PlayerControlsVisibility.TimedVisibility,
) : PlaybackUi {
    /**
     * The container view that holds the player controls.
     */
    private var container: ViewGroup? = null

    /**
     * Job for the playback state collection coroutine.
     */
    private var playbackStateJob: Job? = null

    /**
     * Job for the delayed hide coroutine.
     */
    private var delayedHideJob: Job? = null

    /**
     * StateFlow that emits the current playback state.
     */
    private var playbackStateFlow: StateFlow<PlaybackState> =
        MutableStateFlow(PlaybackState.InitialisingPlayback)

    /**
     * Current visibility state of the controls.
     */
    private var visible = true


    /**
     * Updates the UI visibility in response to a user event.
     *
     * @param userEvent The current player event
     */
    override fun bindState(userEvent: PlayerEvent) {
        // Playback start uses the configured post-play delay and buffering flips visibility for
        // any playback type. Every other event restarts the default hide timer.
        when (userEvent) {
            is PlayerEvent.PlaybackStarted -> delayHideUI(visibilityProperties.hideDelayAfterPlay)
            is PlayerEvent.PlaybackBuffering -> toggleUI()
            else -> delayHideUI()
        }
    }

    /**
     * Sets the visibility of controls.
     *
     * @param enabled Whether controls should be visible
     */
    override fun setControlsEnabled(enabled: Boolean) {
        // The flag is stored before any child is touched. With no container attached, only the
        // flag changes, and toggleUI and the delayed hide still read it.
        visible = enabled
        val count = container?.childCount ?: 0
        repeat(count) { index ->
            when (val child = container?.getChildAt(index)) {
                is TransitionContainer -> {
                    // Transition containers animate over animationDurationMillis instead of
                    // switching visibility directly.
                    child.propagateVisibility(animationDurationMillis, enabled)
                }

                // Event-listener children are never hidden or shown here. INVISIBLE keeps their
                // layout space.
                !is PlayerEventListener -> if (child != null) {
                    child.visibility = if (enabled) View.VISIBLE else View.INVISIBLE
                }
            }
        }
    }

    /**
     * Detaches from the container, cancels the pending hide and the playback state collection,
     * and resets the playback state.
     */
    override fun showUI() {
        // The pending hide is cancelled so it cannot act on a detached coordinator. The visible
        // flag keeps its last value.
        delayedHideJob?.cancel()
        playbackStateJob?.cancel()
        playbackStateJob = null
        // Back to the initial state, a typed toggleUI compares against that state's type, and a
        // delayed hide never finds video playback.
        playbackStateFlow = MutableStateFlow(PlaybackState.InitialisingPlayback)

        container = null
    }

    /**
     * Toggles the visibility of the UI elements.
     * If controls are currently visible, they will be hidden, and vice versa.
     *
     * @param type If given, the UI is only toggled when it matches the current playback type
     */
    override fun toggleUI(type: PlaybackType?) {
        // A null type always toggles. For example, toggleUI(AD) only flips while the current
        // state's type is AD.
        if (type == null || type == playbackStateFlow.value.type) setControlsEnabled(!visible)
    }


    /**
     * Attaches the coordinator to a container view and playback state flow.
     *
     * @param target The container view that holds the player controls
     * @param playbackState StateFlow that emits the current playback state
     * @param uiSession The UI session containing the state
     */
    override fun attach(
        target: ViewGroup,
        playbackState: MutableStateFlow<PlaybackState>,
        uiSession: PlayerUiSession
    ) {
        container = target
        playbackStateFlow = playbackState
        // Collect UI updates based on changes
        playbackStateJob = uiSession.state.launchCollect(
            playbackState.onEach {
                // With auto-hide off, states are still collected but ignored.
                if (!autoHideEnabled) return@onEach
                it.let { state ->
                    if (state is PlaybackState.VideoPlayback) {
                        if (visible) {
                            // Already visible: this only restarts the hide timer.
                            delayHideUI()
                        } else {
                            // View changes must run on the main thread. Showing before scheduling
                            // means the hide sees visible as true.
                            runBlocking(Dispatchers.Main.immediate) {
                                setControlsEnabled(true)
                                delayHideUI()
                            }
                        }
                    }
                }
            }
        )
    }

    /**
     * Schedules the controls to be hidden after a delay, if they are visible and video is playing.
     *
     * @param delayMillis The delay in milliseconds before hiding the controls; null uses the default,
     * -1 only cancels the pending hide
     */
    override fun delayHideUI(delayMillis: Long?) {
        // Only one hide is ever pending, and each call restarts the countdown.
        delayedHideJob?.cancel()
        val hideDelay = delayMillis ?: hideDelayMillis
        // -1 means cancel only.
        if (hideDelay == -1L) return
        delayedHideJob = CoroutineScope(Dispatchers.Default).launch {
            delay(hideDelay)
            // Both checks run when the timer fires, not when it was scheduled. After a 5000 ms
            // wait, a change to non-video playback means nothing is hidden.
            if (visible) {
                playbackStateFlow.value.let { maybeItem ->
                    if (maybeItem is PlaybackState.VideoPlayback) {
                        // This coroutine runs on Default, so the view change is posted to Main.
                        launch(Dispatchers.Main) { setControlsEnabled(false) }
                    }
                }
            }
        }
    }

    /**
     * Checks if the controls are currently visible.
     *
     * @return true if controls are visible, false otherwise
     */
    override fun isVisible(): Boolean = visible
}
