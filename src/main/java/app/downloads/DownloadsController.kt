package app.downloads

import app.content4.DownloadAssetMetadata
import app.model.DownloadState
import kotlinx.coroutines.flow.StateFlow

/**
 * The app's offline downloads: the queue of assets to fetch, their states, and the reactions to
 * the download settings (mobile data, storage).
 */
interface DownloadsController {
    /** Current state of every known download; emits again whenever one changes. */
    val downloadStates: StateFlow<List<DownloadState>>

    /** How many more assets the user may download before reaching the limit. */
    fun getAvailableDownloadsCount(): Int

    /** Queues an asset for the given profile; [start] begins working through the queue. */
    fun enqueue(metadata: DownloadAssetMetadata, profileId: String, profileName: String)

    fun start()

    /** Removes the downloads of the content with their downloaded files. */
    fun remove(contentId: String)

    /** Marks a content as being prepared for download, until [finishDownload]. */
    fun startDownload(contentId: String)

    fun finishDownload(contentId: String)

    /** Refreshes the states of the downloads belonging to the content. */
    suspend fun fetchDownloadStates(contentId: String)

    fun onDownloadSettingsChanged()

    fun onPause()
}
