/*
 * Produces download information for an asset. It reads the expiry from the fetched playback
 * response's download info and returns it as a DownloadInfo wrapped in a DrmInfoParameter, with
 * DrmInfoDependency as the dependency.
 */
package app.di.feature

import app.asset.resolver.PlaybackItemsParseUseCase
import app.media.parameters.DrmInfoParameter
import app.media.parameters.PlaybackResponseParameter
import download.DownloadInfo
import process.AssetProcess
import process.AssetProcessCore
import process.result.Process

class DownloadInfoResolver(private val playbackItemsParseUseCase: PlaybackItemsParseUseCase): AssetProcessCore() {
    override val dependency: AssetProcess.Dependency = DrmInfoDependency

    override suspend fun produce(fetched: Set<Process>): Process {
        // expires is null when the response has no playback or no download info. first() still
        // throws if no playback response was fetched.
        return DrmInfoParameter(
            DownloadInfo(
                expires = fetched.filterIsInstance<PlaybackResponseParameter>().first().value
                    .playback?.downloadInfo?.expires
            )
        )
    }
}
