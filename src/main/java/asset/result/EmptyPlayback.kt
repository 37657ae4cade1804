/*
 * A Result with no asset or id that loads through the resolver's no-argument load.
 */
package asset.result

import app.result.Result
import media.asset.resolver.SdkMediaAssetResolver

internal class EmptyPlayback(
    private val assetResolver: SdkMediaAssetResolver,
) : Result {
    private val priority = assetResolver.priority
    override suspend fun load() = assetResolver.load()
}
