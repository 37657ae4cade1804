package playback2

import java.time.OffsetDateTime

/**
 * Every field may be null, and PlaybackData reads a null items list as empty.
 */
interface PlaybackInfo {
  val assetId: Long?
  val live: Boolean?
  val liveBroadcastTime: OffsetDateTime?
  val items: List<PlaybackInfoItem>?
  val logData: PlaybackLogData?
  val streamRule: CategoryLimits?
  val normeFenUrl: String?
  val tvov: StreamSource?

  /**
   * Whether this playback turns off the next episode prompt; null (no flag in the playback
   * response) counts as not turned off.
   */
  fun isNextEpisodeDisabled(): Boolean? = null

  /**
   * Whether the stream is played exactly as given, without a new ad session; null (no flag in the
   * playback response) counts as not exact play.
   */
  val isExactPlay: Boolean?
    get() = null
}
