/*
 * A Result whose load suspends on the SdkMediaAssetResolver's no-argument load and returns its
 * value.
 */
package asset.result

import app.result.Result
import media.asset.resolver.SdkMediaAssetResolver
import no.tv2.android.lib.data.sumo.Asset

internal class AssetPlayback(
    private val assetResolver: SdkMediaAssetResolver,
    asset: Asset
) : Result {
    private val priority = assetResolver.priority
    override suspend fun load() = assetResolver.load()
}
