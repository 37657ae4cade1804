/*
 * Implements StreamSource by returning each stored field under another property name, unchanged:
 * cq as title, stream as manifestUrl, cqFallback as licenseUrl, dur as bitrate, streamAd as
 * mimeType and pollUrl as providerName.
 */
package playback2

data class DefaultPlaybackTvov(
    val cq: String? = null,
    val stream: String? = null,
    val cqFallback: String? = null,
    val dur: Int = 0,
    val streamAd: String? = null,
    val pollUrl: String? = null
) : StreamSource {
    override val title: String?
        get() = cq
    override val manifestUrl: String?
        get() = stream
    override val licenseUrl: String?
        get() = cqFallback
    override val bitrate: Int
        get() = dur
    override val mimeType: String?
        get() = streamAd
    override val providerName: String?
        get() = pollUrl
}
