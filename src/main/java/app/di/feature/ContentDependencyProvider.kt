/*
 * Exposes ProcessRetrievingDownload as a producer under DownloadDependency, asking the injected
 * provider for an instance on every get() call.
 */
package app.di.feature

import process.AssetProcess
import process.Producer

class ContentDependencyProvider(
    private val provider: javax.inject.Provider<ProcessRetrievingDownload>
) : Producer<AssetProcess> {
    override val dependency: AssetProcess.Dependency = DownloadDependency
    override fun get(): AssetProcess = provider.get()
}
