package app.downloads

import app.component2.Component
import app.content4.DownloadAssetMetadata
import app.model.DownloadState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

/**
 * The downloads controller of an app that keeps no downloads: there are no download states, no
 * download slots, and queueing or settings changes have no effect.
 */
class NoDownloadsController : DownloadsController, Component {
    override val downloadStates: Flow<List<DownloadState>> = flowOf(emptyList())

    override fun getAvailableDownloadsCount(): Int = 0

    override fun enqueue(metadata: DownloadAssetMetadata, profileId: String, profileName: String) {}

    override fun start() {}

    override fun startDownload(contentId: String) {}

    override fun finishDownload(contentId: String) {}

    override suspend fun fetchDownloadStates(contentId: String) {}

    override fun onDownloadSettingsChanged() {}

    override fun onPause() {}
}
