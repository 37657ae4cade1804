package media.playback.events

import android.content.Context
import android.view.View
import app.player.state.PlayPauseState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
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

    /**
     * Seeks back and forward by the step that suits the length of the content.
     */
    fun rewind(): Boolean

    fun fastForward(): Boolean

    /**
     * Seeks to the default position of a live stream, its live edge.
     */
    fun seekToLive(): Boolean

    /**
     * Whether a live stream plays at its live edge, told with each position update.
     */
    val isAtLiveEdge: Flow<Boolean>

    /**
     * The state the play/pause button shows: Paused (the pause icon) while the player plays,
     * Playing (the play icon) while it is paused.
     */
    val playPauseState: Flow<PlayPauseState>

    /**
     * Pauses while playing and plays while paused, as the play/pause button does; the state is read
     * in [scope].
     */
    fun togglePlayPause() {
        scope.launch { if (playPauseState.first() == PlayPauseState.Paused) pause() else play() }
    }
}
