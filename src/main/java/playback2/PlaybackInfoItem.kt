/*
 * One playable stream with its URL, protocol, ad provider and optional license.
 */
package playback2

interface PlaybackInfoItem {
  val url: String?
  val adTechnology: AdProvider
  val type: StreamingProtocol
  val license: PlaybackLicense?
}
