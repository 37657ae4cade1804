package app.di.feature

import process.AssetProcess
import process.Producer

/**
 * Supplies the download process for DownloadDependency, asking the provider on each get().
 */
class ContentDependencyProvider(
    private val provider: vg.a_2<ProcessRetrievingDownload>
) : Producer<AssetProcess> {
    override val dependency: AssetProcess.Dependency = DownloadDependency
    override fun get(): AssetProcess = provider.get()
}
