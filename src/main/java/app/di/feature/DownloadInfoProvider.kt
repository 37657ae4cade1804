package app.di.feature

import process.AssetProcess
import process.Producer

/**
 * Supplies the download info resolution (the expiry of a download), asking the provider on each
 * get().
 */
class DownloadInfoProvider(
    private val provider: javax.inject.Provider<DownloadInfoResolver>
) : Producer<AssetProcess> {
    override val dependency: AssetProcess.Dependency = DrmInfoDependency
    override fun get(): AssetProcess = provider.get()
}
