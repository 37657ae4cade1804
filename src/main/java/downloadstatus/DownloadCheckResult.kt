package downloadstatus

/**
 * What the download check before playback found for an asset.
 */
sealed class DownloadCheckResult {
    /** No usable download: stream as usual. */
    object NotDownloaded : DownloadCheckResult()

    /** The asset is downloaded; the user may play it offline instead. */
    data class Downloaded(val assetId: Long, val title: String, val subtitle: String?) : DownloadCheckResult()

    /** The user cancelled the check: leave the player. */
    object Cancelled : DownloadCheckResult()
}
