/*
 * Declares control of an ExoPlayer that plays lists of PlaybackData, together with a default seek
 * clamp.
 */
package app.playback2

import com.google.android.exoplayer2.C
import playback2.PlaybackData
import com.google.android.exoplayer2.ExoPlayer

interface AdPlaybackController {

  val player: ExoPlayer

  fun release()

  suspend fun startPlayback(
    items: List<PlaybackData>,
    index: Int,
    position: Int?
  ): AdPlaybackController

  fun seekTo(index: Int, position: Int? = null)
  fun seekToMilliseconds(position: Long)
  fun setRepeatMode(mode: Int)
  fun selectIndex()
  suspend fun handleError(it: Throwable): Boolean
  val scope: Unit

    /**
     * Keeps positions within 0 to the duration. For a live item with duration 12_345 ms, the
     * cutoff is 12_000, so 12_100 gives TIME_UNSET, 500 stays 500, and -5 gives 0.
     */
    fun clampSeekPosition(position: Long): Long {
      val controller = this
      // Seeking into the last second of a live stream resolves to an unset time.
      return if (controller.player.isCurrentMediaItemLive
        && position >= (controller.player.getDuration() / 1000) * 1000) {
        C.TIME_UNSET
      } else Math.max(0L, Math.min(position, controller.player.getDuration()))
    }
}
