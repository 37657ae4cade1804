package app.sumo

import app.asset.AssetInputParameters
import app.factory4.ExtendedPlaybackProcessSet
import app.factory4.OfflinePlaybackProcessSet
import app.factory4.ProcessSet
import app.libraries.BaseView

interface SumoComponent : BaseView {
    fun getDataSource(): OfflinePlaybackProcessSet.OfflinePlaybackBuilder
    fun getStreamHandler(): ExtendedPlaybackProcessSet.ExtendedPlaybackBuilder
    /**
     * Suspends. The result is untyped and nullable, so callers must check it and cast it
     * themselves.
     */
    suspend fun requestStream(assetType: Long, factory: ProcessSet.Factory<*>, params: AssetInputParameters): Any?
}
