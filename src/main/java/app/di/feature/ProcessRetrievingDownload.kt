/*
 * Fetches a playback response for downloading an asset. produce requires a SumoAssetIdParameter
 * and reads an optional source URL from PlaybackProtocolParameter, passing null when it is absent.
 * Both values and the use case go into a DownloadFromSourceFunction, which receivePlaybackResponse
 * runs.
 */
package app.di.feature

import app.asset.resolver.DownloadFromSourceFunction
import app.asset.resolver.PlaybackRequestUseCase
import app.asset.SumoAssetIdParameter
import app.media.parameters.PlaybackProtocolParameter
import app.media.parameters.PlaybackResponseParameter
import process.AssetProcessCore
import process.result.Process

class ProcessRetrievingDownload(private val downloadRequestUseCase: PlaybackRequestUseCase) : AssetProcessCore() {

    override val dependency = DownloadResponseDependency

    override suspend fun produce(processes: Set<Process>): Process {
        val assetId = processes.filterIsInstance<SumoAssetIdParameter>().first().assetId
        val sourceUrl = processes.filterIsInstance<PlaybackProtocolParameter>().firstOrNull()?.value
        val response = downloadRequestUseCase.receivePlaybackResponse(DownloadFromSourceFunction(downloadRequestUseCase, assetId, sourceUrl))
        // The true flag is carried by ProcessCheckingPlaybackResponse into its Success result.
        return PlaybackResponseParameter(response, forDownload = true)
    }
}
