/*
 * Fetches the playback response for streaming an asset. produce requires a SumoAssetIdParameter.
 * It reads an optional source URL from PlaybackProtocolParameter and optional formats from
 * ClientFeaturesParameter, and either passes as null when missing. receivePlaybackResponse runs
 * the request lambda built from these values, and the response is tagged forDownload = false.
 */
package app.di.feature

import app.asset.resolver.PlaybackRequestLambda
import app.asset.resolver.PlaybackRequestUseCase
import app.asset.SumoAssetIdParameter
import app.media.parameters.ClientFeaturesParameter
import app.media.parameters.PlaybackProtocolParameter
import app.media.parameters.PlaybackResponseParameter
import process.AssetProcessCore
import process.result.Process

class ProcessRetrievingPlayback(private val playbackRequestUseCase: PlaybackRequestUseCase) : AssetProcessCore() {

    override val dependency = PlaybackDependencies

    override suspend fun produce(processes: Set<Process>): Process {
        val assetId = processes.filterIsInstance<SumoAssetIdParameter>().first().assetId
        val sourceUrl = processes.filterIsInstance<PlaybackProtocolParameter>().firstOrNull()?.value
        val formats = processes.filterIsInstance<ClientFeaturesParameter>().firstOrNull()?.value
        val response = playbackRequestUseCase.receivePlaybackResponse(PlaybackRequestLambda(playbackRequestUseCase, assetId, formats, sourceUrl))
        return PlaybackResponseParameter(response, forDownload = false)
    }
}
