/*
 * Models picture-in-picture as a sealed set of states. They run from Unavailable or no player
 * session, through an available player and an opening stage holding the params builder, to
 * InPipMode, which also owns the action receiver and the event Job. InPipMode.exitPipMode is the
 * way back to PipAvailable.
 */
package app.pip2

import android.annotation.SuppressLint
import android.app.PictureInPictureParams
import android.content.BroadcastReceiver
import androidx.activity.ComponentActivity
import androidx.lifecycle.Lifecycle
import app.player.pip2.PipStateListener
import kotlinx.coroutines.Job
import media.playback.events.VideoPlayer

@Suppress("PropertyName")
sealed class PipState {

    /**
     * InPipMode always reports true here. The other states default to false, and the PipAvailable
     * returned by exitPipMode has it set to true.
     */
    abstract val fromPipState: Boolean

    /**
     * True while the activity shows the player in picture-in-picture mode.
     */
    fun isPipActive(): Boolean = this is InPipMode

    @SuppressLint("NewApi")
    object Unavailable : PipState() {
        override val fromPipState: Boolean get() = false
    }

    data class PipPlayerSessionUnset(override val fromPipState: Boolean = false) : PipState()
    data class PipAvailable(val playerSession: VideoPlayer, override val fromPipState: Boolean = false) : PipState()
    data class PipOpening(val playerSession: VideoPlayer, val pipParamsBuilder: PictureInPictureParams.Builder, override val fromPipState: Boolean = false) : PipState()
    data class InPipMode(
        val playerSession: VideoPlayer,
        val pipParamsBuilder: PictureInPictureParams.Builder,
        val pipEventReceiver: BroadcastReceiver,
        val playerEventJob: Job
    ) : PipState() {
        override val fromPipState: Boolean = true

        /**
         * The receiver must already be registered on pipActivity, since unregisterReceiver throws
         * IllegalArgumentException otherwise.
         */
        fun exitPipMode(pipActivity: ComponentActivity): PipAvailable {
            playerEventJob.cancel()
            pipActivity.unregisterReceiver(pipEventReceiver)
            // Below STARTED the task is finished and removed. Otherwise only an activity
            // implementing PipStateListener is notified.
            if (!pipActivity.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) pipActivity.finishAndRemoveTask()
            else (pipActivity as? PipStateListener)?.onPipEnter()

            playerSession.getExoPlayerView()?.setControlsEnabled(true)

            return PipAvailable(playerSession, true)
        }
    }
}
