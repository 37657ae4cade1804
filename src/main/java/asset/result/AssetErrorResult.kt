/*
 * Carries a playback error with its asset and an optional executor reference, and turns them into
 * a ResultPlaybackFetchError when toResult is called.
 */
package asset.result

import app.playback.model.PlaybackError
import app.result.Result
import executor.ExecutorReference
import media.asset.resolver.SdkMediaAssetResolver
import no.tv2.android.lib.data.sumo.Asset
import player.media.MediaLoader
import process.result.ProcessCancelledException

class AssetErrorResult(
    val error: PlaybackError,
    private val assetInfo: ExecutorReference<*>?,
    private val assetMetadata: Asset
) : ProcessCancelledException() {
    /**
     * The cast throws ClassCastException unless the MediaLoader is an SdkMediaAssetResolver.
     */
    override fun toResult(assetResolver: MediaLoader): Result =
        ResultPlaybackFetchError(error, assetResolver as SdkMediaAssetResolver, assetInfo, assetMetadata)
}
