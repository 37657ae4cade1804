/*
 * Wraps a fixed asset id, an optional format list and an optional source into a function that
 * sends a play request.
 */
package app.asset.resolver

import io.reactivex.rxjava3.core.Single
import no.tv2.android.lib.data.sumo.playback.model.PlayApiRequest
import no.tv2.android.lib.data.sumo.playback.model.PlayApiResponse

internal class PlaybackRequestLambda(
    private val useCase: PlaybackRequestUseCase,
    private val assetId: Long,
    private val formats: List<String>?,
    private val source: String?,
) : (PlayApiRequest) -> Single<PlayApiResponse> {

    override fun invoke(playRequestData: PlayApiRequest): Single<PlayApiResponse> {
        // getPlayFromSource joins the formats with commas and picks its overload by whether source
        // is null.
        return useCase.getPlayFromSource(assetId, playRequestData, formats, source)
    }
}
