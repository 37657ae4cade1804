/*
 * Hands out ProcessBuildingPlaybackRequest instances under AdsDependency. Before each instance is
 * returned, every registered external data source is copied into its sharedMap.
 */
package app.di.feature

import process.AssetProcess
import process.Producer
import process.result.Process

class ExternalDataSourceProvider(
    private val provider: javax.inject.Provider<ProcessBuildingPlaybackRequest>
) : Producer<AssetProcess> {
    override val dependency: AssetProcess.Dependency = AdsDependency

    // Copied into every process handed out by get()
    val externalDataSources: LinkedHashMap<String, ExternalDataSource> = LinkedHashMap()

    override fun get(): AssetProcess {
        // putAll copies entries at this moment, so sources added to externalDataSources later do
        // not reach processes already handed out.
        return provider.get().apply { sharedMap.putAll(externalDataSources) }
    }
}
