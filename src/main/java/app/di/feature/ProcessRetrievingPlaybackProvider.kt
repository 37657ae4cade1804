/*
 * Producer keyed by PlaybackDrmInfoDependency that returns the DownloadInfoResolver supplied by
 * its provider on each get call.
 */
package app.di.feature

import javax.inject.Provider
import process.AssetProcess
import process.Producer

class ProcessRetrievingPlaybackProvider(private val provider: Provider<DownloadInfoResolver>) : Producer<AssetProcess> {

    override val dependency = PlaybackDrmInfoDependency

    override fun get(): AssetProcess = provider.get()
}
