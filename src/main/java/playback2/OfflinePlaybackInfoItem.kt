/*
 * Stream entry whose license is required rather than nullable, with ads defaulting to NONE instead
 * of IMA.
 */
package playback2

data class OfflinePlaybackInfoItem(
  override val type: StreamingProtocol,
  override val url: String?,
  val licenceUri: String?,
  override val license: PlaybackLicense,
  override val adTechnology: AdProvider = AdProvider.NONE
) : PlaybackInfoItem
