package app.sumo

import app.asset.AssetInputParameters
import app.factory4.DownloadProcessSet
import app.factory4.ExtendedPlaybackProcessSet
import app.factory4.OfflinePlaybackProcessSet
import app.factory4.ProcessSet
import app.libraries.BaseView
import app.result.Result

interface SumoComponent : BaseView {
    fun getDataSource(): OfflinePlaybackProcessSet.OfflinePlaybackBuilder
    fun getStreamHandler(): ExtendedPlaybackProcessSet.ExtendedPlaybackBuilder
    /** The process set of a download: the stream the download API answers for an asset. */
    fun getDownloadHandler(): DownloadProcessSet.DownloadProcessBuilder
    /**
     * Suspends. A null dataSource uses the standard process set; null inputs send only the asset
     * id.
     */
    suspend fun requestStream(assetId: Long, dataSource: ProcessSet.Factory<*>?, inputs: AssetInputParameters?): Result
}
