/*
 * Exposes CastController and the cast state sources as CastApi. canPlay forwards one item to
 * loadPlayback when the connection state is active. The other members read the controller's
 * context, session bundle or session listener, or one of the Lazy state emitters, on every access.
 * The emitters are created only when first read.
 */
package app.repository

import android.content.Intent
import app.cast2.CastApi
import app.di.simple.DefaultAssetInfoSource as CastAssetInfoSource
import cast.session2.CastSessionManager
import app.repository2.DefaultCastStateSource as CastStateSource
import com.google.android.gms.cast.Cast
import playback2.PlaybackData
import player.state.PlaybackPosition
import app.di.providers.DownloadProgressTracker as ProgressTracker
import dagger.Lazy
import kotlinx.coroutines.flow.StateFlow
import no.PlaybackState

class CastPlaybackAdapter (
    private val castController: CastController,
    private val connectionStateEmitter: Lazy<CastStateSource>,
    private val assetStateEmitter: Lazy<CastAssetInfoSource>,
    private val castProgressEmitter: Lazy<ProgressTracker>,
) : CastApi {

    /**
     * The start position comes from the last PlaybackPosition when it is Vod and is -1 otherwise,
     * which loadPlayback clamps to 0. It returns true whenever the state is active, even if
     * loadPlayback then returns early for lack of a session.
     */
    override fun canPlay(playbackData: PlaybackData): Boolean {
        val position = playbackData.extra.filterIsInstance<PlaybackPosition>().lastOrNull().let {
            if (it is PlaybackPosition.Vod) it.startPosition else -1L
        }
        val deviceGroups = listOf(playbackData)
        if (playbackState.active) {
            castController.loadPlayback(deviceGroups, 0, position)
            return true
        }
        return false
    }

    /**
     * Read from the emitter on every access, not cached.
     */
    override val playbackState: PlaybackState
        get() = connectionStateEmitter.get().state.value

    override val castSessionManager: CastSessionManager?
        get() = castController.castPlayer?.session

    /**
     * Checks only that a cast context exists.
     */
    override fun isLoggedIn(): Boolean
        = castController.getCastContext() != null

    /**
     * Returns false when there is no context. Otherwise it starts a session from the intent and
     * returns true without waiting for the result.
     */
    override fun handleIntent(castIntent: Intent): Boolean {
        val castSession = castController.getCastContext()?.sessionManager ?: return false
        castSession.startSession(castIntent)
        return true
    }

    /**
     * A live view of the map that start() fills and stop() clears.
     */
    override val messageCallbacks: Collection<Cast.MessageReceivedCallback> get() = castController.castSessionListener.messageCallbacks.values

    override val castSession: StateFlow<*>
        get() = castProgressEmitter.get().state

    override val flow: StateFlow<PlaybackState>
      get() = connectionStateEmitter.get().state

    override val castContext: StateFlow<*>
        get() = assetStateEmitter.get().state
}
