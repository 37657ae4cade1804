/*
 * Turns cast media status and metadata callbacks into a CastMediaState pushed into the asset info
 * source. remoteMediaClient must be assigned for content to flow; while it or its media info is
 * null, the empty state is emitted.
 */
package app.di.simple

import android.annotation.SuppressLint
import com.google.android.gms.cast.framework.media.RemoteMediaClient
import app.cast3.CastMediaState
import dagger.Lazy

class AssetInfoUpdater(
    val assetInfoEmitter: Lazy<DefaultAssetInfoSource>
) : RemoteMediaClient.Listener() {

    var remoteMediaClient: RemoteMediaClient? = null

    override fun onMediaStatusUpdated() {
        emitAssetInfo()
    }

    override fun onMediaMetadataUpdated() {
        emitAssetInfo()
    }

    @SuppressLint("BinaryOperationInTimber")
    fun emitAssetInfo() {
        val mediaInfo = remoteMediaClient?.mediaInfo
        val mediaStatus = remoteMediaClient?.mediaStatus
        val castMediaState = if (mediaInfo != null) {
            // A missing status still gives Available, just with an empty active-track list.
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
