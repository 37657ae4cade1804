/*
 * Carries no data; toResult casts the MediaLoader to SdkMediaAssetResolver and wraps it in an
 * EmptyPlayback.
 */
package asset.result

import app.result.Result
import media.asset.resolver.SdkMediaAssetResolver
import player.media.MediaLoader
import process.result.ProcessCancelledException

class ResolverResult : ProcessCancelledException() {
    override fun toResult(assetResolver: MediaLoader): Result =
        EmptyPlayback(assetResolver as SdkMediaAssetResolver)
}
