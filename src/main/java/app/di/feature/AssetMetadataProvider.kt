package app.di.feature

import process.AssetProcess
import process.Producer

/**
 * Supplies the asset metadata retrieval, asking the provider on each get().
 */
class AssetMetadataProvider(
    private val provider: javax.inject.Provider<ProcessRetrievingAssetMetadata>
) : Producer<AssetProcess> {
    override val dependency: AssetProcess.Dependency = PlaybackDependency
    override fun get(): AssetProcess = provider.get()
}
