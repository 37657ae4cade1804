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
}
