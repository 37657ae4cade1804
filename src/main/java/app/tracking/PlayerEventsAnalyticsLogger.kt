/*
 * Turns player events into video analytics events for one playback at a time. Collectors launched
 * into a playback scope feed the methods here, which keep the last position and quartile as shared
 * state. Every event goes through sendEvent, which flushes the plugin items first and then hands
 * the event to the tracker. stopTracking sends a final stop event and clears that state for the
 * next playback.
 */
package app.tracking

import analytics2.AnalyticsTracker
import android.os.Bundle
import app.factory3.Clock
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import language.LanguageFilter
import language.Presenter
import media.playback.events.PlayerEvent
import media.playback.events.PlayerEvents
import player.config.BitrateQuality
import player.config.TrackFilter
import playback2.PlaybackData
import plugin.PluginRegistry
import kotlin.time.DurationUnit
import kotlin.time.toDuration

class PlayerEventsAnalyticsLogger(internal val analyticsScope: CoroutineScope, private val sdkPlayerTrackingAnalyticsApi: PluginRegistry, private val clock: Clock) {
  /**
   * Must be assigned before any event is sent, or sendEvent throws when it reads this property.
   */
  lateinit var analytics: AnalyticsTracker
  /**
   * stopTracking cancels this job if it is set.
   */
  internal var job: Job? = null

  /**
   * VIDEO_STOP is sent only while this is non-null.
   */
  var playbackData: PlaybackData? = null
  /**
   * While null, seek starts are ignored.
   */
  var sessionState: PlayerEvent.PlayerState? = null
  /**
   * Rewritten on every position, including ad and paused ones, and read by seek and stop bundles.
   */
  internal var lastPosition: LastPosition? = null
  /**
   * Holds the quartile last reported, so the same quartile is not sent twice in a row.
   */
  internal var lastQuartile: Quartile? = null
  /**
   * Taken when the logger is built; stopTracking does not reset it, so PLAYING_TIME counts from
   * construction.
   */
  internal var startTimeMillis: Long = clock.currentTimeMillis()

  internal fun assetInformation(playbackData: PlaybackData, description: String?): Bundle {
    val bundle: Bundle = playbackBundle(playbackData)
    if (description != null) bundle.putString(PlaybackParam.DESCRIPTION.param, description)
    return bundle
  }

  /**
   * Launches two independent collectors in playbackScope and returns; both end when that scope is
   * cancelled.
   */
  internal fun trackMediaTracksEvents(playbackScope: CoroutineScope, mediaTrackEvents: Presenter, playbackData: PlaybackData) {
    // The first value is the current state, only later changes are tracked.
    val changedTracks: Flow<BitrateQuality> = mediaTrackEvents.selectedState.drop(1).filterIsInstance()
    changedTracks.onEach {
      val bundle: Bundle = assetBundle(playbackData)
      // Any quality other than High, Medium or Low is reported as Automatic.
      bundle.putString(PlaybackParam.LABEL.param, when (it) {
        is BitrateQuality.High -> VideoQuality.HIGH.value
        is BitrateQuality.Medium -> VideoQuality.MEDIUM.value
        is BitrateQuality.Low -> VideoQuality.LOW.value
        else -> VideoQuality.AUTOMATIC.value
      })
      sendEvent(VideoEvent.VIDEO_STREAMING_QUALITY_CHANGED, bundle)
    }.launchIn(playbackScope)

    // As with quality, the current value is dropped so that only later subtitle changes are sent.
    val translations: Flow<TrackFilter> = mediaTrackEvents.currentState.drop(1).filterIsInstance()
    translations.onEach {
      val bundle: Bundle = assetBundle(playbackData)
      when (it) {
        is TrackFilter.Off -> sendEvent(VideoEvent.VIDEO_SUBTITLES_OFF, bundle)
        else -> {
          // The language is null unless the filter is a Translation whose language is a
          // LanguageFilter.Language.
          bundle.putString(PlaybackParam.LANGUAGE.param, ((it as? TrackFilter.Translation)?.language as? LanguageFilter.Language)?.language)
          sendEvent(VideoEvent.VIDEO_SUBTITLES_ON, bundle)
        }
      }
    }.launchIn(playbackScope)
  }

  internal fun trackPlaybackEvents(playbackScope: CoroutineScope, playerEvents: PlayerEvents, playbackData: PlaybackData) {
    // Each audio event is passed to a PlaybackEventsCollector built over this logger and
    // playbackData.
    playerEvents.audioEvents.onEach(PlaybackEventsCollector(this, playbackData)::invoke).launchIn(playbackScope)
  }

  internal fun trackSeekStart(seek: PlayerEvent.SeekStart, playbackData: PlaybackData) {
    if (sessionState == null) return
    // A positive delta counts as fast forward; a zero or negative delta counts as rewind.
    val event: VideoEvent = if (seek.delta > 0L) VideoEvent.VIDEO_FAST_FORWARD else VideoEvent.VIDEO_REWIND
    // Uses the seek target over the last duration, and only when the last position had content
    // progress; for example, a target of 30_000 with a duration of 120_000 gives 25.
    val percentage: Long? = if (lastPosition?.progress != null) percentageOf(seek.seekTarget, lastPosition?.duration) else null
    sendEvent(event, createBundle(playbackData, percentage, lastPosition?.duration ?: 0L))
  }

  internal fun trackUserEvents(playbackScope: CoroutineScope, playerEvents: PlayerEvents, playbackData: PlaybackData) {
    playerEvents.subtitleEvents.onEach(UserEventsCollector(this, playbackData)::invoke).launchIn(playbackScope)
  }

  /**
   * Runs the trackers of one playback in this coroutine's scope; cancelling the coroutine's job
   * stops them.
   */
  internal suspend fun tracking(playerEvents: PlayerEvents, playbackData: PlaybackData) = coroutineScope {
    PlaybackTracking(this@PlayerEventsAnalyticsLogger, playerEvents, playbackData).track(this)
  }

  fun createPlaybackBundle(playbackData: PlaybackData): Bundle {
    // Stays null until a position with content progress has been seen.
    val percentage: Long? = percentageOf(lastPosition?.progress, lastPosition?.duration)
    val duration: Long =  lastPosition?.duration ?: 0
    return createBundle(playbackData, percentage, duration)
  }

  fun stopTracking() {
    playbackData?.also {
      val bundle: Bundle = createPlaybackBundle(it)
      // Elapsed milliseconds become whole seconds; for example, 125_400 ms gives 125.
      bundle.putLong(PlaybackParam.PLAYING_TIME.param, (clock.currentTimeMillis() - startTimeMillis).toDuration(DurationUnit.MILLISECONDS).inWholeSeconds)
      sendEvent(VideoEvent.VIDEO_STOP, bundle)
    }

    // State is cleared after the stop event so that the next playback starts without an old
    // position or quartile.
    job?.cancel()
    playbackData = null
    sessionState = null
    lastPosition = null
    lastQuartile = null
  }

  fun sendEvent(event: VideoEvent, bundle: Bundle) {
    // Every plugin item is flushed before each event is tracked.
    for (item in sdkPlayerTrackingAnalyticsApi.listItems()) item.flush()
    analytics.trackEvent(event, bundle)
  }

  fun trackQuartileProgress(playbackData: PlaybackData, it: PlayerEvent.Position, playing: Boolean) {
    // Ad positions store null progress, so later seek and stop bundles carry a null percentage.
    val lastPosition = LastPosition(if (!it.isAd) it.contentPosition else null, it.contentDuration)
    this.lastPosition = lastPosition

    // The position is stored before this return, so ads and paused playback still update it.
    if (!playing || it.isAd) return
    // isAd is already false here, so position is always lastPosition.
    val position: LastPosition? = if (it.isAd) null else lastPosition
    val percentageOf: Int? = percentageOf(position?.progress, position?.duration)?.toInt()
    // For example, 30_000 of 120_000 gives 25, which is FirstQuartile; values below 25 or above
    // 100 give no quartile.
    val quartile: Quartile? = if (percentageOf == null) null else if (percentageOf in Quartile.FirstQuartile.range) Quartile.FirstQuartile else if (percentageOf in Quartile.SecondQuartile.range) Quartile.SecondQuartile else if (percentageOf in Quartile.ThirdQuartile.range) Quartile.ThirdQuartile else null
    // Moving back into an earlier quartile sends it again, because only a repeat of the last
    // quartile is skipped.
    if (quartile == null || lastQuartile == quartile) return

    lastQuartile = quartile
    sendEvent(quartile.event, playbackBundle(playbackData))
  }

  internal fun createBundle(playbackData: PlaybackData, percentageComplete: Long?, duration: Long): Bundle =
    bundleAssetAndProgress(playbackData, percentageComplete, duration.toDuration(DurationUnit.MILLISECONDS).inWholeSeconds.toInt())

  internal fun percentageOf(progress: Long?, duration: Long?): Long? =
    if (progress != null && duration != null && duration >= 0) if (duration == 0L) 0L else (progress * 100) / duration
    else null

  /**
   * progress is null for ad positions; duration is in milliseconds.
   */
  data class LastPosition(val progress: Long?, val duration: Long)

  /**
   * Ranges are whole percents; 100 falls in the third quartile and anything under 25 in none.
   */
  sealed class Quartile(val range: IntRange, val event: VideoEvent) {
    object FirstQuartile : Quartile(25..49, VideoEvent.VIDEO_FIRST_QUARTILE)
    object SecondQuartile : Quartile(50..74, VideoEvent.VIDEO_SECOND_QUARTILE)
    object ThirdQuartile : Quartile(75..100, VideoEvent.VIDEO_THIRD_QUARTILE)
  }
}
