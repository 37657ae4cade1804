/*
 * Defines the closed set of immutable events a media player reports, from lifecycle and seeking to
 * errors, source loading, positions and playback states. Some events also implement the aliased
 * PlayerEventMarker and give their class a companion object that is an EventCacheKey. Errors and
 * source-load stages share small interfaces so handlers can read their details without matching
 * each class.
 */
package media.playback.events

import kotlin.time.Duration.Companion.milliseconds
import media.playback.events.PlayerEventMarker.EventCacheKey
import media.playback.events.PlayerEventMarker as CacheableEvent
import media.FrameFormatInfo
import media.MediaAudioTrack
import media.MediaSubtitleTrack
import media.SourceLoadingInfo

/**
 * Being sealed, PlayerEvent lets a when over it be exhaustive without an else branch.
 */
sealed class PlayerEvent {
  object Ready : PlayerEvent()

  object Released : PlayerEvent()

  data class SeekStart(
    val seekTarget: Long,
    val delta: Long
  ) : PlayerEvent()

  data class PlaybackUrlChanged(val url: String) : PlayerEvent()

  data class DroppedFrames(val count: Int): PlayerEvent()

  /**
   * Both InternalError and UnhandledError implement this, so a handler can read the throwable and
   * its parameters without telling them apart.
   */
  interface ErrorEvent {
    val error: Throwable
    fun getInfo(): PlayerErrorParameters
  }

  /**
   * info is private but still a constructor property, so it takes part in equals, hashCode and
   * toString while being read only through getInfo.
   */
  data class InternalError(
    override val error: Throwable,
    private val info: PlayerErrorParameters
  ) : PlayerEvent(), ErrorEvent {
    override fun getInfo(): PlayerErrorParameters {
      return info
    }
  }

  data class UnhandledError(
    override val error: Throwable,
    private val info: PlayerErrorParameters
  ) : PlayerEvent(), ErrorEvent {
    override fun getInfo(): PlayerErrorParameters {
      return info
    }
  }

  data class VideoSizeChanged(
    val width: Int,
    val height: Int
  ): PlayerEvent(), CacheableEvent {
    /**
     * The companion makes the bare name VideoSizeChanged usable as an EventCacheKey value.
     */
    companion object: EventCacheKey
  }

  data class RenditionChanged(
    val bitrate: Int,
    val frameRate: Float,
    val sourceWidth: Int,
    val sourceHeight: Int,
    val mimeType: String?
  ): PlayerEvent()

  data class VideoTimelineChanged(
    val live: Boolean,
    val windowStartTimeMs: Long,
    val windowDurationMs: Long,
  ): PlayerEvent(), CacheableEvent {
    companion object: EventCacheKey
  }

  data class VideoTracksState(val enabled: Boolean): PlayerEvent()

  data class FormatChanged(val format: FrameFormatInfo) : PlayerEvent()

  data class SubtitleTracksChanged(val tracks: List<MediaSubtitleTrack>) : PlayerEvent()

  data class AudioTracksChanged(val tracks: List<MediaAudioTrack>) : PlayerEvent()

  /**
   * Each of the four loading stages below carries the same SourceLoadingInfo behind this
   * interface.
   */
  interface SourceLoadEvent {
    fun getInfo(): SourceLoadingInfo
  }

  data class SourceLoadStarted(
    private val info: SourceLoadingInfo
  ) : PlayerEvent(), SourceLoadEvent {
    override fun getInfo(): SourceLoadingInfo {
      return info
    }
  }

  data class SourceLoaded(
    private val info: SourceLoadingInfo
  ) : PlayerEvent(), SourceLoadEvent {
    override fun getInfo(): SourceLoadingInfo {
      return info
    }
  }

  data class SourceLoadError(
    private val info: SourceLoadingInfo
  ) : PlayerEvent(), SourceLoadEvent {
    override fun getInfo(): SourceLoadingInfo {
      return info
    }
  }

  data class SourceLoadCanceled(
    private val info: SourceLoadingInfo
  ) : PlayerEvent(), SourceLoadEvent {
    override fun getInfo(): SourceLoadingInfo {
      return info
    }
  }

  data class Position(
    val duration: Long,
    val playbackPosition: Long,
    val bufferPosition: Long,
    val segmentPosition: Int,
    val livePositionTimestamp: Long,
    val playing: Boolean,
    val isAd: Boolean,
    val contentPosition: Long,
    val contentDuration: Long,
    val contentBufferedPosition: Long,
    val currentSegmentPosition: Long,
  ) : PlayerEvent(), CacheableEvent {
    companion object: EventCacheKey {
      /**
       * Converts milliseconds to whole seconds, dropping any remainder: 90_500 gives 90, and 999
       * gives 0.
       */
      fun millisToInt(value: Long): Int {
        return value.milliseconds.inWholeSeconds.toInt()
      }
    }
  }

  /**
   * All six states inherit the marker and share this one companion key.
   */
  sealed class PlayerState : PlayerEvent(), CacheableEvent {
    companion object: EventCacheKey
    data class Buffering(val isBufferingAd: Boolean, val playWhenReady: Boolean) : PlayerState()
    /**
     * Playing carries a full Position snapshot along with the ad flag.
     */
    data class Playing(val isPlayingAd: Boolean, val position: Position) : PlayerState()
    data class Paused(val isPlayingAd: Boolean) : PlayerState()
    object Idle : PlayerState()
    object Ended : PlayerState()
    object Stopped : PlayerState()
  }
}
