/*
 * Holds an asset. On toResult it casts the MediaLoader to SdkMediaAssetResolver, throwing
 * ClassCastException otherwise, and wraps both in an AssetPlayback.
 */
package asset.result

import app.result.Result
import media.asset.resolver.SdkMediaAssetResolver
import no.tv2.android.lib.data.sumo.Asset
import player.media.MediaLoader
import process.result.ProcessCancelledException

class AssetResult(val asset: Asset) : ProcessCancelledException() {
    override fun toResult(assetResolver: MediaLoader): Result =
        AssetPlayback(assetResolver as SdkMediaAssetResolver, asset)
}
