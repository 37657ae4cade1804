/*
 * Immutable description of a TV launcher channel; toString lists every property, including a
 * possibly null internalChannelId.
 */
package recommendations2

data class TvLauncherChannel(
  val channelId: Long,
  val internalChannelId: String?,
  val browsable: Boolean,
  val title: String,
  val isMyList: Boolean,
) {
  override fun toString(): String =
    "TvLauncheChannel(channelId=$channelId, internalChannelId=$internalChannelId, " +
      "browsable=$browsable, title=$title, isMyList=$isMyList)"
}
