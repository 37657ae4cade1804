package downloads

import app.model.DownloadState

/**
 * The download state of each content, for screens that show it; listeners are told whenever any
 * download changes.
 */
interface DownloadStateProvider {
    fun get(contentId: String): DownloadState?

    fun isDownloading(contentId: String): Boolean

    fun addListener(listener: () -> Unit)
}
