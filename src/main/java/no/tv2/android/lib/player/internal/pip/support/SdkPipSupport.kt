/*
 * Drives the activity's picture-in-picture mode through states held in a StateFlow:
 * PipPlayerSessionUnset, PipAvailable once a player is set, PipOpening after
 * enterPictureInPictureMode succeeds, and InPipMode once enterPip(true) runs. setTrigger needs a
 * resumed activity and a PipAvailable state, and enterPip(true) acts only from PipOpening, so the
 * calls must come in that order. While in PiP, a coroutine on the player session's scope keeps the
 * PiP actions in step with the play state, and a broadcast receiver for "media_control" intents is
 * registered. Destroying the activity calls setListener(null), which leaves PiP and drops the
 * session.
 */
package no.tv2.android.lib.player.internal.pip.support

import android.annotation.TargetApi
import android.app.PictureInPictureParams
import android.content.IntentFilter
import android.graphics.Rect
import android.os.Build
import android.util.Rational
import android.view.View
import androidx.activity.ComponentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.launch
import no.amedia.direktesport.R
import app.pip.PipController
import app.pip.PipTrigger
import app.player.pip.createPipActions
import app.pip2.PipActionReceiver
import app.pip2.PipState
import app.player.pip2.PipActionListener
import app.player.pip2.PipStateListener
import media.playback.events.PlayerEvent.PlayerState
import media.playback.events.VideoPlayer
import timber.log.Timber
import analytics2.AnalyticsTracker
import app.video.analytics.VideoEvent

@TargetApi(Build.VERSION_CODES.O)
class SdkPipSupport(private val pipActivity: ComponentActivity, private val analytics: AnalyticsTracker?) : PipController {

    private val pipStateFlow = MutableStateFlow<PipState>(PipState.PipPlayerSessionUnset())
    override val pipState: StateFlow<PipState>
        get() = pipStateFlow

    init {
        // Release the player session when the activity is destroyed
        pipActivity.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                setListener(null)
            }
        })
    }

    override fun setTrigger(origin: PipTrigger) {
        if (!pipActivity.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) return
        // Does nothing unless a player session is available, e.g. after setListener(null) or while
        // already opening or in PiP.
        val state = pipStateFlow.value as? PipState.PipAvailable ?: return
        state.playerSession?.also {
            // Takes the cached player state out of the cache while reading it.
            val playerState = it.events.eventCache.remove(PlayerState)
            if (playerState is PlayerState.Stopped) {
                (pipActivity as? PipActionListener)?.onAction()
            } else {
                try {
                    // The playing flag chooses which actions the PiP window starts with.
                    val pipParams = buildPipParams(it, playerState is PlayerState.Playing)
                    if (pipActivity.enterPictureInPictureMode(pipParams.build())) {
                        // Moves to PipOpening with the same session and builder, keeping the
                        // fromPipState flag; any other state is left unchanged.
                        pipStateFlow.value =
                            (pipStateFlow.value as? PipState.PipAvailable)?.run { PipState.PipOpening(this.playerSession, pipParams, fromPipState) }
                                ?: pipStateFlow.value

                        // Only the two named trigger origins are tracked.
                        when (origin) {
                            PipTrigger.APP_TO_BACKGROUND -> analytics?.trackEvent(VideoEvent.VIDEO_HOME_TO_PIP)
                            PipTrigger.UI_CONTROL -> analytics?.trackEvent(VideoEvent.VIDEO_PIP_BUTTON_CLICKED)
                            else -> Unit
                        }
                    }
                } catch (e: Exception) {
                    // Any failure, including a missing player view in buildPipParams, is logged
                    // and leaves the state unchanged.
                    Timber.e(e)
                }
            }
        }
    }

    override fun enterPip(enable: Boolean): PipState {
        // Entering only takes effect from PipOpening; from any other state the value stays as it
        // is.
        if (enable) {
            pipStateFlow.value =
                (pipStateFlow.value as? PipState.PipOpening)?.let {
                    val pipParamsBuilder = it.pipParamsBuilder
                    // Keeps the PiP actions in line with the player state
                    val sessionJob = it.playerSession.scope.launch {
                        it.playerSession.events.audioEvents.filterIsInstance<PlayerState>().collect { playerState ->
                            pipParamsBuilder.setActions(pipActivity.createPipActions(playerState !is PlayerState.Playing))
                            pipActivity.setPictureInPictureParams(pipParamsBuilder.build())
                        }
                    }

                    val pipActionReceiver = PipActionReceiver(it).apply {
                        pipActivity.registerReceiver(this, IntentFilter("media_control"))
                    }
                    (pipActivity as? PipStateListener)?.onPipExit()
                    // Player controls are turned off for the duration of PiP.
                    it.playerSession.getExoPlayerView()?.setControlsEnabled(false)
                    PipState.InPipMode(it.playerSession, pipParamsBuilder, pipActionReceiver, sessionJob)
                } ?: pipStateFlow.value
        } else {
            // Leaving uses the InPipMode state's own exitPipMode; from other states nothing
            // changes.
            pipStateFlow.value = (pipStateFlow.value as? PipState.InPipMode)?.exitPipMode(pipActivity) ?: pipStateFlow.value
            // The exit event is tracked whenever the state is not InPipMode afterwards, even if it
            // was not in PiP before the call.
            if (pipStateFlow.value !is PipState.InPipMode) analytics?.trackEvent(VideoEvent.VIDEO_PIP_EXITED)
        }
        return pipStateFlow.value
    }

    override fun setListener(listener: VideoPlayer?) {
        (pipStateFlow.value as? PipState.InPipMode)?.exitPipMode(pipActivity)
        pipStateFlow.value =
            listener?.let { PipState.PipAvailable(listener, pipStateFlow.value.isPipActive()) } ?: PipState.PipPlayerSessionUnset(pipStateFlow.value.isPipActive())
    }

    /**
     * Querying has a side effect: when PiP is active, the activity is notified through
     * PipActionListener.
     */
    override fun isInPip(): Boolean =
        pipStateFlow.value.isPipActive().also { isActive ->
            if (isActive) (pipActivity as? PipActionListener)?.onAction()
        }

    private fun buildPipParams(session: VideoPlayer, isPlaying: Boolean): PictureInPictureParams.Builder {
        // Prefers the tagged player frame inside the player view and falls back to the player view
        // itself, which must then exist.
        val playerFrame = session.getPlayerView()?.findViewWithTag<View>(pipActivity.getString(R.string.tag_player_view_player_frame)) ?: session.getPlayerView()!!

        val screenLocation = IntArray(2)
        playerFrame.getLocationOnScreen(screenLocation)

        // The hint is the frame's on-screen bounds; e.g. a 1080×608 frame at (0, 200) gives
        // Rect(0, 200, 1080, 808) and an aspect ratio of 1080/608.
        val sourceHint = Rect(
            screenLocation[0],
            screenLocation[1],
            screenLocation[0] + playerFrame.width,
            screenLocation[1] + playerFrame.height
        )

        return PictureInPictureParams.Builder().apply {
            setAspectRatio(Rational(playerFrame.width, playerFrame.height))
            setSourceRectHint(sourceHint)
            setActions(pipActivity.createPipActions(!isPlaying))
        }
    }
}
