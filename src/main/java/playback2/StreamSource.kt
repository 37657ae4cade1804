package playback2

/**
 * Only bitrate is never null; callers assert manifestUrl where they need it.
 */
interface StreamSource {
    val title: String?
    val manifestUrl: String?
    val licenseUrl: String?
    val mimeType: String?
    val providerName: String?
    val bitrate: Int
}
