/*
 * Gathers the six producers for offline playback, together with the playback-data provider, into a
 * ProcessSet. The injected OfflinePlaybackBuilder puts them into an insertion-ordered set, and
 * create() wraps that same set in an OfflinePlaybackProcessSet, whose processes getter returns it.
 * Because the set is shared, addProcess calls made after create() change it as well.
 */
package app.factory4

import app.di.feature.ProviderRequirementBinding as AssetInfoProvider
import app.di.feature.ProcessRetrievingStartPositionProvider as ConfigProvider
import app.di.feature.ResolvingProvider as OfflineDownloadedProvider
import app.di.feature.ProviderBindingRequirement as OfflinePlaybackProvider
import app.di.feature.PlaybackProvider as ParseConfigProvider
import app.di.feature.PlayerConfigProvider
import app.di11.AssetDependencyProvider
import app.factory4.ProcessSet.ProcessSetBuilder
import javax.inject.Inject
import process.AssetProcess
import process.Producer

class OfflinePlaybackProcessSet(
    private val processSet: Set<Producer<out AssetProcess>>
) : ProcessSet {

    class OfflinePlaybackBuilder @Inject constructor(
        assetInfo: AssetInfoProvider,
        playbackResponse: OfflinePlaybackProvider,
        playbackInfo: PlayerConfigProvider,
        offline: OfflineDownloadedProvider,
        parseWelmerix: ParseConfigProvider,
        config: ConfigProvider,
        override val playbackData: AssetDependencyProvider
    ) : ProcessSetBuilder<ProcessSet>() {

        /**
         * Iteration follows this order, with config placed before parseWelmerix, unlike the
         * constructor's parameter order.
         */
        override val processSet: MutableSet<Producer<out AssetProcess>> = linkedSetOf(
            assetInfo,
            playbackResponse,
            playbackInfo,
            offline,
            config,
            parseWelmerix,
            playbackData
        )

        override fun create(): ProcessSet {
            return OfflinePlaybackProcessSet(processSet)
        }
    }

    override val processes get() = processSet
}
