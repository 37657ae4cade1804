package playback2

/**
 * licenseUrl, mimeType and providerName may be null; title, manifestUrl and bitrate never are.
 */
interface StreamSource {
    val title: String
    val manifestUrl: String
    val licenseUrl: String?
    val mimeType: String?
    val providerName: String?
    val bitrate: Int
}
