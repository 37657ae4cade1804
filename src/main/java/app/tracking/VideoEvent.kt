/*
 * Names each video analytics event with the event string sent to the tracker and a readable
 * action. Quartile constants are picked through the logger's Quartile ranges.
 */
package app.tracking

import app.analytics.events.TrackingEvent

enum class VideoEvent(override val event: String, val action: String) : TrackingEvent {
  VIDEO_TRIGGER_PLAYBACK("video_trigger_playback", "Click Play"),
  VIDEO_AUTO_PLAY("video_auto_play", "Auto Play"),
  VIDEO_START("video_start", "Start"),
  VIDEO_PAUSE("video_pause", "Pause"),
  VIDEO_RESUME("video_resume", "Resume"),
  VIDEO_COMPLETED("video_completed", "Complete"),
  VIDEO_STOP("video_stop", "Stop"),
  VIDEO_FAST_FORWARD("video_fast_forward", "Fast Forward"),
  VIDEO_REWIND("video_rewind", "Rewind"),
  VIDEO_ERROR("video_error", "Error"),
  VIDEO_SKIP("video_skip", "Skip"),
  VIDEO_FIRST_QUARTILE("video_first_quartile", "First quartile"),
  VIDEO_SECOND_QUARTILE("video_second_quartile", "Second quartile"),
  VIDEO_THIRD_QUARTILE("video_third_quartile", "Third quartile"),
  VIDEO_STREAMING_QUALITY_CHANGED("video_streaming_quality_changed", "Streaming Quality Changed"),
  VIDEO_SUBTITLES_ON("video_subtitles_on", "Subtitles On"),
  VIDEO_SUBTITLES_OFF("video_subtitles_off", "Subtitles Off");

  /**
   * Every constant shares this same category.
   */
  val category: String = "Video"
  /**
   * Null for every constant.
   */
  val labelKey: String? = null
}
