/*
 * Requests a playback response for an asset and wraps it as a PlaybackResponseParameter under
 * BasicPlaybackDependency. produce pulls the asset id, client features and protocol out of the
 * input processes. It packs them with the use case into a PlaybackRequestLambda, which is passed
 * back to that same use case.
 */
package app.di.feature

import app.asset.SumoAssetIdParameter
import app.asset.resolver.PlaybackRequestLambda
import app.asset.resolver.PlaybackRequestUseCase
import app.media.parameters.ClientFeaturesParameter
import app.media.parameters.PlaybackProtocolParameter
import app.media.parameters.PlaybackResponseParameter
import no.tv2.android.lib.data.sumo.playback.model.PlayApiResponse
import process.AssetProcess
import process.AssetProcessCore
import process.result.Process

class ProcessRetrievingBasicPlayback(
    val playbackRequestUseCase: PlaybackRequestUseCase,
) : AssetProcessCore() {
    override val dependency: AssetProcess.Dependency = BasicPlaybackDependency

    override suspend fun produce(processes: Set<Process>): PlaybackResponseParameter {
        val response: PlayApiResponse = playbackRequestUseCase.receivePlaybackResponse(
            PlaybackRequestLambda(
                playbackRequestUseCase, assetId(processes), clientFeatures(processes), protocol(processes)
            )
        )
        return PlaybackResponseParameter(response, false)
    }

    /**
     * Same lookup as in ProcessRetrievingAssetInfo: returns the first SumoAssetIdParameter's id,
     * and throws NoSuchElementException when none is present.
     */
    private fun assetId(processes: Set<Process>): Long {
        val list: MutableList<SumoAssetIdParameter> = mutableListOf()
        for (element in processes) {
            if (element is SumoAssetIdParameter) {
                list.add(element)
            }
        }
        return list.first().assetId
    }

    /**
     * Optional input: client features are not among BasicPlaybackDependency's requirements, so
     * this returns null when no ClientFeaturesParameter is present.
     */
    private fun clientFeatures(processes: Set<Process>): List<String>? {
        val list: MutableList<ClientFeaturesParameter> = mutableListOf()
        for (element in processes) {
            if (element is ClientFeaturesParameter) {
                list.add(element)
            }
        }
        return list.firstOrNull()?.value
    }

    /**
     * Also optional. For example, a set holding only the asset id and the playback context yields
     * null here and in clientFeatures.
     */
    private fun protocol(processes: Set<Process>): String? {
        val list: MutableList<PlaybackProtocolParameter> = mutableListOf()
        for (element in processes) {
            if (element is PlaybackProtocolParameter) {
                list.add(element)
            }
        }
        val playbackProtocolParameter: PlaybackProtocolParameter? = list.firstOrNull()

        return playbackProtocolParameter?.value
    }

}
