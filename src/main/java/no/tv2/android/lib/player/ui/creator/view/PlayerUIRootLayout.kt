/*
 * Hosts the player UI as its root frame and sends remote keys, touches and player events to a
 * shared visibility coordinator that shows, hides and times out the controls. attachSession must
 * run first. It stores the session, takes over the session's scope, launches collectors for player
 * events and, when configured, for ad-driven visibility, and then hands the coordinator the
 * playback state. Keys act only during video playback, and seeking or centre toggling works only
 * while the controls are hidden. Control events go out to the direct children that listen for
 * them.
 */
package no.tv2.android.lib.player.ui.creator.view

import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import android.widget.FrameLayout
import androidx.core.view.children
import app.player.controls2.ControlsVisibility
import app.player.controls2.PlayerUIRootProperties
import app.player.events2.PlayerEvent
import gesture.SwipeGestureListener
import app.input2.InputEventListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import listener.PlayerEventsListener
import app.playback5.PlaybackState
import app.playback5.PlaybackUi
import playercontrols.AdViewController
import playercontrols.PlayerControlEvent
import playercontrols.PlayerEventListener
import player.ui3.PlayerUiSession
import player.ui3.Refreshable
import player.ui.visibility.AdVisibilityListener
import player.ui.visibility.ContentVisibilityListener

/**
 * properties is read once during construction to choose the ad visibility effect and the swipe
 * setup, so those two are not rebuilt later.
 */
class PlayerUIRootLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    val properties: PlayerUIRootProperties = PlayerUIRootProperties()
) : FrameLayout(context, attrs, defStyleAttr), InputEventListener, Refreshable {

    /**
     * Holds the attached session's scope. It is null before the first attachSession and after
     * refresh.
     */
    private var scope: CoroutineScope? = null
    val eventsListener: PlayerEventsListener by lazy(RootLayoutCoordinatorInitializer(this))
    private val gestureDetector: GestureDetector by lazy(RootLayoutGestureDetectorInitializer(context, this))
    /**
     * This is lazy, but visibilityEffect below forces it during construction, so this declaration
     * must stay above visibilityEffect or its delegate would not yet exist.
     */
    val visibilityCoordinator: PlaybackUi by lazy(RootLayoutPropertiesGetter(this))

    /**
     * This exists only while a zoom listener is set. onMotionEvent feeds it through a null-safe
     * call.
     */
    private var scaleDetector: ScaleGestureDetector? = null

    /**
     * Chosen once from the ad-event setting: HIDE_ON_ADS and SHOW_ON_TAP each get a listener bound
     * to the coordinator. Any other value gives null, and attachSession then launches no ad
     * collector.
     */
    private val visibilityEffect: AdViewController<View>? = when (properties.controlVisibilityOnAdEvent) {
        ControlsVisibility.HIDE_ON_ADS -> ContentVisibilityListener(visibilityCoordinator)
        ControlsVisibility.SHOW_ON_TAP -> AdVisibilityListener(visibilityCoordinator)
        else -> null
    }

    /**
     * Setting a listener builds a fresh scale detector, and clearing it drops the detector so
     * pinches are ignored.
     */
    var playerZoomListener: PlayerZoomListener? = null
        set(value) {
            field = value
            if (value != null) {
                scaleDetector =
                    ScaleGestureDetector(
                        context,
                        object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
                            // super.onScale returns false, so the detector never counts an event
                            // as handled and scaleFactor stays relative to the start of the pinch.
                            // For example, 1.6 reports zoom in, 0.7 reports zoom out, and anything
                            // from 0.8 to 1.5 reports nothing.
                            override fun onScale(detector: ScaleGestureDetector): Boolean {
                                if (detector.scaleFactor > 1.5f) {
                                    playerZoomListener?.onZoom(true)
                                } else if (detector.scaleFactor < 0.8f) {
                                    playerZoomListener?.onZoom(false)
                                }
                                return super.onScale(detector)
                            }
                        }
                    )
            } else {
                scaleDetector = null
            }
        }
    /**
     * Built once at construction with actions that receive this layout. This class never feeds it
     * events itself.
     */
    val touchHandler =
        SwipeGestureListener(
            context,
            RootLayoutShowVideoAction(this),
            RootLayoutEventListener(this),
            properties.swipeActionsSetup
        )

    // Remote keys are only handled while video is playing.
    override fun onKeyEvent(event: KeyEvent): Boolean {
        // Reads the current playback state on each call, and any state other than VideoPlayback
        // returns false, leaving the key unconsumed.
        val isAdState = eventsListener.playbackState.value is PlaybackState.VideoPlayback
        return if (isAdState) {
            when (event.keyCode) {
                // Up and down always consume the key, toggle the controls and restart the hide
                // timer.
                KeyEvent.KEYCODE_DPAD_UP, KeyEvent.KEYCODE_DPAD_DOWN -> {
                    visibilityCoordinator.toggleUI()
                    visibilityCoordinator.delayHideUI()
                    true
                }
                KeyEvent.KEYCODE_DPAD_LEFT,
                KeyEvent.KEYCODE_MEDIA_REWIND,
                KeyEvent.KEYCODE_BUTTON_L2 -> rewindIfHidden()
                KeyEvent.KEYCODE_DPAD_RIGHT,
                KeyEvent.KEYCODE_MEDIA_FAST_FORWARD,
                KeyEvent.KEYCODE_BUTTON_R2 -> fastForwardIfHidden()
                KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.KEYCODE_ENTER -> toggleCenterUi()
                else -> false
            }
        } else false
    }

    /**
     * Seeks only while the controls are hidden. When they show, it returns false so the key passes
     * on unconsumed.
     */
    private fun rewindIfHidden(): Boolean {
        if (!visibilityCoordinator.isVisible()) {
            dispatchEvent(PlayerControlEvent.Rewind())
            return true
        }
        return false
    }

    private fun fastForwardIfHidden(): Boolean {
        if (!visibilityCoordinator.isVisible()) {
            dispatchEvent(PlayerControlEvent.FastForward())
            return true
        }
        return false
    }

    /**
     * With the controls hidden, it reports user interaction to the attached session, if any, then
     * toggles and restarts the timer. With the controls visible, it does nothing and returns
     * false.
     */
    private fun toggleCenterUi(): Boolean {
        if (!visibilityCoordinator.isVisible()) {
            uiSession?.playerSession?.onUserInteraction()
            visibilityCoordinator.toggleUI()
            visibilityCoordinator.delayHideUI()
            return true
        }
        return false
    }

    override fun onMotionEvent(event: MotionEvent): Boolean =
        if (properties.shouldUseDefaultGestureDetector) {
            // The scale detector's result is ignored, so only the gesture detector decides
            // consumption for events other than ACTION_UP.
            scaleDetector?.onTouchEvent(event)
            val detectorConsumed = gestureDetector.onTouchEvent(event)
            // A released touch is always treated as a consumed click.
            if (event.action == MotionEvent.ACTION_UP) {
                // Calls the base performClick directly, bypassing the override below.
                super.performClick()
                true
            } else {
                detectorConsumed
            }
        } else {
            // Without the default detector, the event goes to this view's own onTouchEvent.
            onTouchEvent(event)
        }

    override fun refresh() {
        // Cancelling the session's scope stops both collectors started in attachSession.
        scope?.cancel()
        scope = null
    }

    fun attachSession(recipe: PlayerUiSession) {
        uiSession = recipe
        // Cancels the previous scope first. The new scope is the session's own state, so a later
        // refresh cancels that whole scope, and each call needs a session whose scope is still
        // active.
        refresh()
        val scope = recipe.state.also { this.scope = it }
        visibilityEffect?.let { s ->
            scope.launch {
                s.collectEvents(this@PlayerUIRootLayout, recipe.events)
            }
        }
        scope.launch {
            eventsListener.collectPlayerEvents(recipe)
        }
        visibilityCoordinator.attach(this, eventsListener.playbackState, recipe)
        // Controls not shown on start hide at once; without auto-hide they never hide on a timer (-1).
        visibilityCoordinator.delayHideUI(if (!properties.autoHideControls) -1L else if (properties.showOnStart) null else 0L)
    }

    fun dispatchEvent(event: PlayerControlEvent) {
        // Only direct children are checked. Listeners nested below a child are not reached, and
        // children that are not listeners are skipped.
        children.forEach {
            if (it is PlayerEventListener) {
                it.onEvent(event)
            }
        }
    }

    fun onPlayerEvent(event: PlayerEvent) {
        visibilityCoordinator.bindState(event)
    }

    /**
     * The visibility coordinator is detached when the layout leaves the window.
     */
    override fun onDetachedFromWindow() {
        // Forces the controls visible before the base detach runs.
        visibilityCoordinator.showUI()
        super.onDetachedFromWindow()
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // Every touch that passes through, including one bound for a child, restarts the hide
        // timer. The base result is returned, so interception itself is unchanged.
        visibilityCoordinator.delayHideUI()
        return super.onInterceptTouchEvent(ev)
    }

    /**
     * Runs the base click handling for its side effects but always reports the click as handled.
     */
    override fun performClick(): Boolean = super.performClick().let { true }

    interface PlayerZoomListener {
        fun onZoom(zoomIn: Boolean)
    }

    /**
     * Set by attachSession and read by the centre-key handling. It is null until the first
     * session.
     */
    private var uiSession: PlayerUiSession? = null

    class RootLayoutParams(w: Int, h: Int) : LayoutParams(w, h)

    companion object
}
