/*
 * A stream entry that defaults to UNKNOWN protocol, no URL and no license, with IMA ads.
 * PlaybackData returns one when its index is out of range.
 */
package playback2

data class DefaultPlaybackInfoItem(
    override val type: StreamingProtocol = StreamingProtocol.UNKNOWN,
    override val url: String? = null,
    val licenceUri: String? = null,
    override val license: PlaybackLicense? = null,
    override val adTechnology: AdProvider = AdProvider.IMA
) : PlaybackInfoItem
