/*
 * Passes playback data on to another collector only when it carries a show, and first records the
 * current asset and show in the continue-watching creator. The creator's state is therefore always
 * set before the value reaches the next collector.
 */
package app.player.features

import download.SumoAssetInfo
import kotlinx.coroutines.flow.FlowCollector
import no.tv2.android.player.base.ui.creator.features.PlayerContinueWatchingCreator
import playback2.PlaybackData

class ContinueWatchingCollector<T>(
    private val upstream: FlowCollector<T>,
    private val creator: PlayerContinueWatchingCreator
) : FlowCollector<T> {
    /**
     * Every value is treated as PlaybackData, and the first SumoAssetInfo in its extras supplies
     * the show. If that info or its show is missing, the value is dropped and the creator's last
     * state is left unchanged.
     */
    override suspend fun emit(value: T) {
        val data = value as PlaybackData
        val sumoAssetInfo = data.extra.filterIsInstance<SumoAssetInfo>().firstOrNull()
        sumoAssetInfo?.show?.let { show ->
            creator.lastState = PlayerContinueWatchingCreator.ContinueWatchingState(
                assetId = data.asset.id, showId = show.id)
            upstream.emit(value)
        }
    }
}
