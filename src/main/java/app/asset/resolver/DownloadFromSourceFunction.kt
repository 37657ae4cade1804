package app.asset.resolver

import io.reactivex.rxjava3.core.Single
import no.tv2.android.lib.data.sumo.playback.model.PlayApiRequest
import no.tv2.android.lib.data.sumo.playback.model.PlayApiResponse

/**
 * Binds an asset id and source url so callers supply only the request. A null source url asks for
 * the default download.
 */
internal class DownloadFromSourceFunction(
    private val playbackRequest: PlaybackRequestUseCase,
    private val assetId: Long,
    private val sourceUrl: String?,
) : (PlayApiRequest) -> Single<PlayApiResponse> {

    override fun invoke(playRequestData: PlayApiRequest): Single<PlayApiResponse> = playbackRequest
        .getDownloadFromSource(assetId, playRequestData, sourceUrl)

}
