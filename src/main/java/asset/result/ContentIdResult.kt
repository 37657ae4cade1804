/*
 * Holds a content id and turns it into a ContentIdPlayback when toResult receives a MediaLoader,
 * which must be an SdkMediaAssetResolver.
 */
package asset.result

import app.result.Result
import media.asset.resolver.SdkMediaAssetResolver
import player.media.MediaLoader
import process.result.ProcessCancelledException

class ContentIdResult(val contentId: String) : ProcessCancelledException() {
    override fun toResult(assetResolver: MediaLoader): Result =
        ContentIdPlayback(assetResolver as SdkMediaAssetResolver, contentId)
}
