package app.asset.resolver

import no.tv2.android.lib.data.sumo.playback.model.PlayApiRequest

/**
 * Binds an asset id and source url so callers supply only the request.
 */
internal class DownloadFromSourceFunction(
    private val playbackRequest: PlaybackRequestUseCase,
    private val assetId: Long,
    private val sourceUrl: String,
) : Function1<PlayApiRequest, Any?> {

    override fun invoke(playRequestData: PlayApiRequest): Any? = playbackRequest
        .getDownloadFromSource(assetId, playRequestData, sourceUrl)

}
