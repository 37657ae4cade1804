package media.playback.events

import android.content.Context
import android.view.View
import kotlinx.coroutines.CoroutineScope
import language.TrackPresenter
import no.tv2.android.lib.player.exo.view.ExoPlayerView
import playback2.PlaybackData

interface VideoPlayer {
    fun getHasVideo(): Boolean
    fun getExoPlayerView(): ExoPlayerView?
    val events: PlayerEvents
    fun getPlayerView(): View?
    val streamInfoListener: StreamInfoListener
    val tracks: TrackPresenter
    fun selectTrack(selectedIndex: Int): Boolean
    fun getPlaybackControls(): PlaybackControls?
    val scope: CoroutineScope

    fun signalError(
        context: Context,
        message: String,
        dismissAction: (() -> Unit)? = null,
    ): Boolean


    fun pause(): Boolean

    fun play(): Boolean
    val isReady: Boolean
    fun release(): Boolean

    fun seekTo(startPos: Int): Boolean
    suspend fun awaitReady()
    /**
     * autoPlay defaults to true.
     */
    fun setVideo(
        data: PlaybackData,
        startIndex: Int? = null,
        autoPlay: Boolean = true
    ): Boolean

    fun setVideos(
        videos: List<PlaybackData>,
        videoIndex: Int = 0,
        startPos: Int? = null,
        autoPlay: Boolean = true
    ): Boolean
    /**
     * A plain one-argument call binds to seekTo(startPos) above, because Kotlin prefers the
     * overload needing no defaults. The -1 default applies only through seekTo(position = ...).
     */
    fun seekTo(position: Int, windowIndex:Int =-1): Boolean

    fun stop(): Boolean

    /**
     * Told by the player UI when the user brings up the hidden controls.
     */
    fun onUserInteraction()
}
