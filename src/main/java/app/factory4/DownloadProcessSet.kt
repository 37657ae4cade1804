/*
 * Gathers the producers for a download into a ProcessSet. Dagger injects DownloadProcessBuilder
 * with ten providers, which go into an insertion-ordered set. create() wraps that set in a
 * DownloadProcessSet, and its processes getter returns the set unchanged. The builder hands over
 * its own set without copying it, so producers added later through the inherited addProcess also
 * show up in any set already created.
 */
package app.factory4

import app.di.feature.ContentDependencyProvider as AnonymousPlaybackProvider
import app.di.feature.ProviderRequirementBinding as AssetInfoProvider
import app.di.feature.ConfigDependencyProvider as AssetMetadataProvider
import app.di.feature.SubscriptionDependencyProvider as AssetPermissionsProvider
import app.di.feature.ProcessRetrievingStartPositionProvider as ConfigProvider
import app.di.feature.ProcessRetrievingPlaybackProvider as DownloadInfoProvider
import app.di.feature.PlaybackProvider as ParseConfigProvider
import app.di.feature.PlayerConfigProvider
import app.di.feature.PlaybackItemsProvider as StartPositionProvider
import app.di11.VodDependencyProvider
import app.factory4.ProcessSet.ProcessSetBuilder
import javax.inject.Inject
import process.AssetProcess
import process.Producer

class DownloadProcessSet(
    private val processSet: Set<Producer<out AssetProcess>>
) : ProcessSet {

    class DownloadProcessBuilder @Inject constructor(
        config: ConfigProvider,
        assetInfo: AssetInfoProvider,
        assetInfoMetadata: AssetMetadataProvider,
        assetPermissions: AssetPermissionsProvider,
        downloadResponse: AnonymousPlaybackProvider,
        playbackInfo: PlayerConfigProvider,
        downloadInfo: DownloadInfoProvider,
        welmerix: ParseConfigProvider,
        startPosition: StartPositionProvider,
        override val playbackData: VodDependencyProvider
    ) : ProcessSetBuilder<ProcessSet>() {

        /**
         * linkedSetOf iterates in this listing order and keeps one copy of providers that are
         * equal. These providers do not go through addProcess, so none of their keys reach
         * playbackData's requiredFeatures here.
         */
        override val processSet: MutableSet<Producer<out AssetProcess>> = linkedSetOf(
            config,
            assetInfo,
            assetInfoMetadata,
            assetPermissions,
            downloadResponse,
            playbackInfo,
            downloadInfo,
            welmerix,
            startPosition,
            playbackData
        )

        override fun create(): ProcessSet {
            return DownloadProcessSet(processSet)
        }
    }

    override val processes get() = processSet
}
