/*
 * A PlaybackFetchError that exposes its error and asset and, on load, calls prepare and then load
 * on the resolver.
 */
package asset.result

import app.playback.model.PlaybackError
import app.result.Result
import executor.ExecutorReference
import media.asset.resolver.SdkMediaAssetResolver
import no.tv2.android.lib.data.sumo.Asset

internal class ResultPlaybackFetchError(
    override val error: PlaybackError,
    private val assetResolver: SdkMediaAssetResolver,
    executorReference: ExecutorReference<*>?,
    override val asset: Asset
): PlaybackFetchError {
    private val priority = assetResolver.priority
    /**
     * prepare runs before load, and the value of load is what this method returns.
     */
    override suspend fun load() = assetResolver.run {
        prepare()
        load()
    }
}
