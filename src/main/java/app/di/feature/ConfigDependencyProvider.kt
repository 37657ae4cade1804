/*
 * Exposes ProcessRetrievingAssetMetadata as a producer under PlaybackDependency, asking the
 * injected provider for an instance on each get() call.
 */
package app.di.feature

import process.AssetProcess
import process.Producer

class ConfigDependencyProvider(
    private val provider: javax.inject.Provider<ProcessRetrievingAssetMetadata>
) : Producer<AssetProcess> {
    override val dependency: AssetProcess.Dependency = PlaybackDependency
    override fun get(): AssetProcess = provider.get()
}
