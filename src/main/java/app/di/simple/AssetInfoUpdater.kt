package app.di.simple

import android.annotation.SuppressLint
import app.cast.media.CastMediaClient
import app.cast3.CastMediaState
import javax.inject.Provider

class AssetInfoUpdater(
    private val assetInfoEmitter: Provider<DefaultAssetInfoSource>
) : CastMediaClient.Listener() {

    /**
     * While this is null, every emit publishes EMPTY.
     */
    var remoteMediaClient: CastMediaClient? = null

    override fun onMediaStatusUpdated() {
        emitAssetInfo()
    }

    override fun onMediaMetadataUpdated() {
        emitAssetInfo()
    }

    @SuppressLint("BinaryOperationInTimber")
    fun emitAssetInfo() {
        val mediaInfo = remoteMediaClient?.mediaInfo()
        val mediaStatus = remoteMediaClient?.mediaStatus()
        // Only media info decides Available versus EMPTY; a missing status just yields an empty
        // active-track list.
        val castMediaState = if (mediaInfo != null) {
            CastMediaState.Available(
                mediaInfo.w,
                mediaInfo.k,
                mediaStatus?.activeTrackIds?.asList() ?: emptyList()
            )
        } else {
            CastMediaState.Empty.EMPTY
        }
        assetInfoEmitter.get().setState(castMediaState)
    }

    companion object
}
