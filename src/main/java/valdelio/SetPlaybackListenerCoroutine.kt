/*
 * Handles one player event on the main thread. It updates the ValdeLio state and forwards the
 * matching listener callback. Position events store a per-asset position keyed by assetKey, and
 * Stopped clears it. Errors are forwarded only when they are ExoPlayer PlaybackExceptions. Other
 * events are ignored.
 */
package valdelio

import media.playback.events.PlayerEvent
import media.playback.events.VideoPlayer
import com.google.android.exoplayer2.PlaybackException as PlaybackError
import playback.state.isLive
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class SetPlaybackListenerCoroutine(private val valdeLio: ValdeLio, private val mediaPlayer: VideoPlayer) {
    suspend operator fun invoke(collector: PlayerEvent) {
        withContext(Dispatchers.Main) {
            when (collector) {
                is PlayerEvent.PlayerState.Paused -> {
                    valdeLio.setPlaying(false)
                    valdeLio.listener?.onPlaybackPaused()
                }

                is PlayerEvent.PlayerState.Playing -> valdeLio.listener?.onPlaybackStarted()
                is PlayerEvent.PlayerState.Stopped -> {
                    valdeLio.positions.remove(valdeLio.assetKey)
                    valdeLio.listener?.onStopped()
                }
                is PlayerEvent.UnhandledError -> {
                    (collector.error as? PlaybackError)?.let { valdeLio.listener?.onPlaybackError(it) }
                }
                is PlayerEvent.Position -> {
                    // The current item is treated as live only if isLive() returns true. With no
                    // active item, the null result selects the content position.
                    val lastPositionMs = when (mediaPlayer.events.playbackEvents.value.currentActive?.isLive()) {
                        true -> collector.livePositionTimestamp
                        else -> collector.contentPosition
                    }
                    // Live items store a wall-clock timestamp, on-demand items a content offset.
                    // The position and duration fields always hold content values.
                    valdeLio.positions[valdeLio.assetKey] = lastPositionMs
                    valdeLio.position = collector.contentPosition
                    valdeLio.duration = collector.contentDuration
                    // The progress fraction is content position over duration: 30000 ms of 120000
                    // ms gives 0.25. A zero duration gives NaN or infinity under float division.
                    valdeLio.listener?.onPlaybackProgress(collector.contentPosition / collector.contentDuration.toFloat())
                }
                else -> {}
            }
        }
    }
}
