/*
 * A Result that holds a content id, readable by callers, and whose load calls the resolver's load
 * with NoneParameter.
 */
package asset.result

import app.media.parameters.NoneParameter
import app.result.Result
import media.asset.resolver.SdkMediaAssetResolver

internal class ContentIdPlayback(
    private val assetResolver: SdkMediaAssetResolver,
    val contentId: String
) : Result {
    private val priority = assetResolver.priority
    override suspend fun load() = assetResolver.load(NoneParameter)
}
