/*
 * Coordinates when the player's control overlay is shown or hidden, and keeps the accessibility
 * tree in step with it. attach links the coordinator to a target view group, a playback-state flow
 * and a UI session. It then collects playback state to start, cancel or force the auto-hide timer,
 * and collects the parked flag into autoHideEnabled. It also registers as an event-manager
 * listener and is the manager's checker from construction. setControlsEnabled flips the shared
 * visible flag and animates children, except during ad playback, where toggleUI flips it directly.
 * showUI undoes what attach set up, so timers and toggles only act between an attach and the next
 * showUI.
 */
package app.accessibility

import android.accessibilityservice.AccessibilityServiceInfo
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityManager
import android.view.accessibility.AccessibilityNodeInfo
import android.widget.FrameLayout
import androidx.core.view.ViewCompat
import androidx.core.view.children
import app.player.controls2.PlayerControlsVisibility
import app.coroutines.AppCoroutineDispatchers
import app.context2.DeviceInfo
import app.player.events2.PlayerEvent
import app.flow.launchCollect
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import app.component2.LifecycleComponent
import no.amedia.direktesport.R
import no.tv2.android.lib.player.exo.view.ExoPlayerView
import app.pip.PipController
import app.playback5.PlaybackState
import app.playback5.PlaybackUi
import player.ui3.PlayerUiSession
import app.transition.TransitionContainer
import app.services.PlayerUiEvent
import app.services.PlayerUiEventManager

/**
 * visible starts true, so a newly attached overlay is treated as already shown. fadeoutDelayMs is
 * the countdown used when delayHideUI receives a null delay. animationDurationMs is passed to each
 * TransitionContainer.
 */
class PlayerVisibilityCoordinator(
    private val visibilityProperties: PlayerControlsVisibility.TimedVisibility,
    private val uiEventManager: PlayerUiEventManager,
    private val fadeoutDelayMs: Long = 5000,
    private val deviceInfo: DeviceInfo,
    private val animationDurationMs: Long = 500,
    private val playbackSource: LifecycleComponent?,
    private val playerViewSource: PipController?,
    private val coroutineDispatchers: AppCoroutineDispatchers,
) : PlaybackUi, PlayerUiEventManager.VisibilityChecker,
    PlayerUiEventManager.UiEventListener,
    PlayerVisibilityListener {

    internal var targetView: ViewGroup? = null
    /**
     * Holds a placeholder InitialisingPlayback flow until attach replaces it, so paused and type
     * reads before attach see that state.
     */
    private var uiState: StateFlow<PlaybackState> = MutableStateFlow(PlaybackState.InitialisingPlayback)
    private var uiSession: PlayerUiSession? = null
    private var playbackSourceJob: Job? = null
    private var keepScreenOnJob: Job? = null
    /**
     * At most one pending hide exists, because every delayHideUI and resetFadeoutTimer cancels the
     * previous job first.
     */
    private var fadeoutTimer: Job? = null
    internal var visible: Boolean = true
    /**
     * False while the host screen reports the player as parked. This stops new countdowns and
     * stops toggleUI from hiding controls that are visible.
     */
    internal var autoHideEnabled = true
    private var uiStateJob: Job? = null
    private var showControlsAction: ShowControlsAction? = null

    init {
        // Registered at construction, so check can run before attach; with no targetView,
        // hasSettingsOverlay is then false.
        uiEventManager.checker = this
    }

    /**
     * Returns whether the request was consumed, trying cases in priority order: an enabled event
     * manager gets PlaybackStopped, an open settings overlay runs showControlsAction, and visible
     * controls are hidden synchronously. It returns false only when none apply.
     */
    override fun check(): Boolean {
        return when {
            uiEventManager.enabled -> {
                uiEventManager.dispatchEvent(PlayerUiEvent.PlaybackStopped)
                true
            }
            hasSettingsOverlay() -> {
                showControlsAction?.invoke()
                true
            }
            visible -> {
                hideImmediately()
                true
            }
            else -> false
        }
    }

    /**
     * Started and Stopped restart the countdown with visibilityProperties.hideDelay, buffering
     * toggles the controls, and any other event restarts it with delayHideUI's default argument.
     */
    override fun bindState(userEvent: PlayerEvent) {
        when (userEvent) {
            is PlayerEvent.PlaybackStarted -> delayHideUI(visibilityProperties.hideDelay)
            is PlayerEvent.PlaybackStopped -> delayHideUI(visibilityProperties.hideDelay)
            is PlayerEvent.PlaybackBuffering -> toggleUI()
            else -> delayHideUI()
        }
    }

    /**
     * Does nothing without a target or when already in the requested state, so repeated calls do
     * not re-animate. visible is set before updateAccessibility because that method reads it. Only
     * direct children are animated, and focus is requested only when showing.
     */
    override fun setControlsEnabled(enabled: Boolean) {
        val targetView = targetView ?: return
        if (enabled != visible) {
            visible = enabled
            updateAccessibility()

            for (child in targetView.children) {
                applyVisibility(child, enabled, immediate = false)
            }

            if (enabled) {
                requestAccessibilityFocus()
            }
        }
    }

    /**
     * Tears down everything attach created and resets uiState to a fresh placeholder, but keeps
     * visible and autoHideEnabled for the next attach. The root delegate is cleared before
     * targetView is nulled, since the root is reached through it.
     */
    override fun showUI() {
        uiSession = null
        uiEventManager.listeners.remove(this)
        playbackSourceJob?.cancel()
        fadeoutTimer?.cancel()
        fadeoutTimer = null
        uiState = MutableStateFlow(PlaybackState.InitialisingPlayback)
        uiStateJob?.cancel()
        uiStateJob = null
        targetView?.rootView?.accessibilityDelegate = null
        targetView = null
        keepScreenOnJob?.cancel()
    }

    /**
     * If a settings overlay is open, it is closed first, and the call stops there while controls
     * are visible. Example: with toggleableWhenPlaying set to one type while another type plays
     * unpaused, canToggle is false and nothing changes. During ad playback, the ad-toggleable
     * views are flipped on non-TV devices regardless of canToggle, and nothing happens on TV.
     */
    override fun toggleUI(toggleableWhenPlaying: PlaybackState.PlaybackType?) {
        if (hasSettingsOverlay()) {
            showControlsAction?.invoke()
            if (visible) {
                return
            }
        }

        val enableRequested = visible || !uiEventManager.enabled ||
            uiEventManager.visible == PlayerUiEventManager.UiState.Hidden

        val canToggle = uiState.value.run {
            paused || toggleableWhenPlaying == null || toggleableWhenPlaying == type
        }
        val enabled = (autoHideEnabled || !visible) && canToggle && enableRequested

        val adPlayback = uiState.value as? PlaybackState.AdPlayback
        when {
            adPlayback != null ->
                if (!deviceInfo.isTv) {
                    setVisibilityWhileAds(this.targetView, !visible)
                    visible = !visible
                }
            enabled -> setControlsEnabled(!visible)
        }
    }


    /**
     * Same rule as the first term of enabled in toggleUI; the fade-out job re-checks it when it
     * fires, because parking may change during the countdown.
     */
    private val parkedAllowChange
        get() = autoHideEnabled || !visible

    override fun isVisible(): Boolean = visible

    /**
     * Runs inline when already on the main thread; from any other thread it blocks the caller
     * until the main thread has hidden the controls.
     */
    private fun hideImmediately() {
        runBlocking(Dispatchers.Main.immediate) {
            setControlsEnabled(false)
        }
    }

    internal fun resetFadeoutTimer() {
        fadeoutTimer?.cancel()
        fadeoutTimer = null
    }

    /**
     * Writes on the main dispatcher so the flag is ordered with main-thread readers. A pending
     * timer is not cancelled here; it re-checks parkedAllowChange when it fires.
     */
    internal suspend fun updateIsParked(isParked: Boolean) {
        withContext(coroutineDispatchers.mainDispatcher) {
            autoHideEnabled = !isParked
        }
    }

    override fun attach(
        target: ViewGroup,
        playbackState: MutableStateFlow<PlaybackState>,
        uiSession: PlayerUiSession,
    ) {
        // Fields are assigned before updateAccessibility because it walks up from targetView to
        // find the player view.
        val registry = uiSession
        this.uiSession = registry
        this.uiState = playbackState
        this.targetView = target

        updateAccessibility()
        showControlsAction = ShowControlsAction(uiSession)

        // For each state: paused cancels the countdown so controls stay up, ad playback cancels it
        // and hides at once, and otherwise a countdown starts only if none is running, so repeated
        // states do not keep postponing the hide.
        uiStateJob = uiSession.state.launchCollect(
            playbackState.onEach { state ->
                // Keep the screen on while playing on TV
                if (deviceInfo.isTv) {
                    withContext(coroutineDispatchers.mainDispatcher) {
                        uiSession.playerSession.getPlayerView()?.keepScreenOn = !state.paused
                    }
                }

                when {
                    state.paused -> resetFadeoutTimer()
                    state is PlaybackState.AdPlayback -> {
                        resetFadeoutTimer()
                        hideImmediately()
                    }
                    fadeoutTimer?.isActive != true -> delayHideUI()
                }
            }
        )

        uiEventManager.listeners.add(this)

        // Parking is tracked only when playbackSource exposes hostScreen; otherwise
        // autoHideEnabled keeps its current value.
        this.playbackSourceJob = playbackSource?.hostScreen?.let { flow ->
            uiSession.state.launchCollect(
                flow.onEach { isParked ->
                    updateIsParked(isParked)
                }
            )
        }

        // The job is stored so showUI can cancel it.
        playerViewSource?.let { playerViewSource ->
            this.keepScreenOnJob = uiSession.state.launch {
                PipStateCollector(playerViewSource, uiSession)()
            }
        }

        target.rootView?.accessibilityDelegate = AccessibilityVisibilityDelegate(this)

        return
    }

    /**
     * Example: a null delay while playing and unparked gives 5000 ms by default; on expiry, on the
     * main dispatcher, the controls hide only if still visible, still allowed to change and no
     * settings overlay is open. Before attach, uiSession is null and no timer is created.
     */
    override fun delayHideUI(delay: Long?) {
        fadeoutTimer?.cancel()
        fadeoutTimer = null

        if (!uiState.value.paused && autoHideEnabled) {
            val timeout = delay ?: fadeoutDelayMs

            // -1 disables auto-hide
            if (timeout != -1L) {
                this.fadeoutTimer = uiSession?.state?.launch {
                    kotlinx.coroutines.delay(timeout)

                    withContext(coroutineDispatchers.mainDispatcher) {
                        if (visible && parkedAllowChange && !hasSettingsOverlay()) {
                            hideImmediately()
                        }
                    }
                }
            }
        }
    }

    /**
     * While visible this only restarts the countdown; otherwise it toggles the controls back on.
     */
    override fun toggleUi() {
        when {
            visible -> delayHideUI()
            else -> toggleUI()
        }
    }

    /**
     * Ended while visible restarts the countdown, and Paused while visible toggles. Stopped or
     * Idle while hidden re-evaluate accessibility, since focusability depends on the manager's
     * state. A VisibilityChanged disagreeing with the local flag toggles to reconcile.
     */
    override fun onEvent(playerUiEvent: PlayerUiEvent) {
        when {
            // A control taking focus (the seek bar, the buttons, ...) restarts the hide countdown;
            // opening the programme guide hides the controls.
            playerUiEvent == PlayerUiEvent.PlaybackEnded && visible -> delayHideUI()
            playerUiEvent == PlayerUiEvent.PlaybackPaused && visible -> toggleUI()
            playerUiEvent == PlayerUiEvent.PlaybackStopped && !visible -> updateAccessibility()
            playerUiEvent == PlayerUiEvent.Idle && !visible -> updateAccessibility()
            playerUiEvent is PlayerUiEvent.VisibilityChanged && playerUiEvent.visible != visible -> toggleUI()
        }
    }


    /**
     * Children tagged player_ignore_visibility_changes are skipped unless immediate. Only
     * TransitionContainer children react; other views are left untouched.
     */
    fun applyVisibility(child: View, visible: Boolean, immediate: Boolean) {
        if (child.getTag(R.id.player_ignore_visibility_changes) == null || immediate) {
            if (child is TransitionContainer) {
                child.propagateVisibility(animationDurationMs, visible)
            }
        }
    }

    /**
     * The player becomes focusable only when a spoken-feedback service is enabled, the controls
     * are hidden, and the event manager is both Hidden and disabled. The view three levels above
     * targetView is exposed as a "show controls" node only while the controls are hidden. Its
     * FrameLayout parent gets a delegate only while focusable: the touch-exploration helper on TV,
     * HostAccessibilityDelegate elsewhere.
     */
    fun updateAccessibility() {
        val isSpokenFeedbackEnabled =
            (targetView?.context?.getSystemService(Context.ACCESSIBILITY_SERVICE) as? AccessibilityManager)
                ?.getEnabledAccessibilityServiceList(AccessibilityServiceInfo.FEEDBACK_SPOKEN)
                ?.isNotEmpty() == true

        val canFocusPlayer = isSpokenFeedbackEnabled && !visible &&
            uiEventManager.visible == PlayerUiEventManager.UiState.Hidden && !uiEventManager.enabled

        val playerView = (targetView?.parent?.parent)
            ?.let { parent ->
                parent.parent as? View
            }
        if (playerView != null) {
            playerView.importantForAccessibility =
                if (!visible) {
                    View.IMPORTANT_FOR_ACCESSIBILITY_YES
                } else {
                    View.IMPORTANT_FOR_ACCESSIBILITY_NO
                }

            playerView.contentDescription = playerView.context.getString(R.string.player_show_controls)
            playerView.isFocusable = canFocusPlayer

            val controlView = (playerView.parent as? FrameLayout)
            if (controlView != null) {
                if (!canFocusPlayer) {
                    ViewCompat.setAccessibilityDelegate(controlView, null)
                } else {
                    ViewCompat.setAccessibilityDelegate(
                        controlView,
                        if (deviceInfo.isTv) {
                            PlayerTouchExplorationHelper(controlView, this)
                        } else {
                            HostAccessibilityDelegate(this)
                        }
                    )
                }
            }
        }

        ((targetView?.parent?.parent) as? ExoPlayerView)?.importantForAccessibility =
            View.IMPORTANT_FOR_ACCESSIBILITY_NO
    }

    /**
     * findViewWithTag matches the first view whose plain tag equals this id value, not a keyed
     * tag.
     */
    fun requestAccessibilityFocus() {
        targetView
            ?.findViewWithTag<View>(R.id.player_accessibility_focus)
            ?.run {
                performAccessibilityAction(AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS, null)
                sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
            }
    }

    /**
     * Looks only at direct children carrying the keyed tag; a null parent is a no-op.
     */
    internal fun setVisibilityForViewsWithTag(
        parent: ViewGroup?,
        tag: Int,
        toValue: Boolean,
        immediate: Boolean = false,
    ) {
        if (parent == null) return

        parent.children.forEach { child ->
            if (child.getTag(tag) != null) {
                applyVisibility(child, toValue, immediate)
            }
        }
    }

    /**
     * True only when the first settings container found is a ViewGroup whose first child itself
     * has children; e.g. a container holding one empty group gives false.
     */
    fun hasSettingsOverlay(): Boolean {
        val container = targetView?.let { findSettingsContainer(it) }
        return container is ViewGroup && container.childCount > 0 &&
            (container.getChildAt(0) as ViewGroup).childCount > 0
    }

    /**
     * Tagged children get the requested value. Untagged children are hidden and their subtrees
     * searched, so a tagged view nested inside untagged groups still receives the requested value.
     */
    fun setVisibilityWhileAds(parent: ViewGroup?, visible: Boolean) {
        if (parent == null) return

        parent.children.forEach { child ->
            if (child.getTag(R.id.player_toggleable_when_ads_playing) != null) {
                applyVisibility(child, visible, immediate = false)
            } else {
                applyVisibility(child, false, immediate = false)

                if (child is ViewGroup) {
                    setVisibilityWhileAds(child, visible)
                }
            }
        }
    }

    companion object {
        @JvmStatic
        fun findSettingsContainer(group: ViewGroup): View? = group
            .children.firstNotNullOfOrNull { child ->
                when (child.getTag(R.id.player_settings_container)) {
                    null -> (child as? ViewGroup)?.let { findSettingsContainer(it) }
                    else -> child
                }
            }

        /**
         * Tags the view and every nested ViewGroup, but leaf children that are not groups stay
         * untagged.
         */
        fun setTagRecursively(tag: Int, view: View) {
            view.setTag(tag, true)

            if (view is ViewGroup) {
                view.children.forEach {
                    if (it is ViewGroup) {
                        setTagRecursively(tag, it)
                    }
                }
            }
        }
    }

    /**
     * Each get builds a new coordinator with a fresh TimedVisibility and the default fade-out and
     * animation durations.
     */
    class PlayerVisibilityCoordinatorFactory(
        private val playerUIEventManager: PlayerUiEventManager,
        private val deviceInfo: DeviceInfo,
        private val playbackSource: LifecycleComponent?,
        private val playerViewSource: PipController?,
        private val coroutineDispatchers: AppCoroutineDispatchers,
    ) : vg.a_2<PlayerVisibilityCoordinator> {
        override fun get(): PlayerVisibilityCoordinator = PlayerVisibilityCoordinator(
            PlayerControlsVisibility.TimedVisibility(),
            playerUIEventManager,
            deviceInfo = deviceInfo,
            playbackSource = playbackSource,
            playerViewSource = playerViewSource,
            coroutineDispatchers = coroutineDispatchers,
        )
    }


}
