/*
 * Loads related content for the playing item into the shared RelatedDataCollector's state flow.
 */
package app.related

import app.content5.Feed
import download.SumoAssetInfo
import app.feed.state.FeedState
import playback2.PlaybackData
import no.tv2.sumo.data.ai.dto.RelatedContext

class RelatedPlaybackCollector(
    private val state: PlaybackData,
    private val collector: RelatedDataCollector,
) {

    suspend fun collect() {
        val list = state.extra.filterIsInstance<SumoAssetInfo>()
        val sumoAssetInfo: SumoAssetInfo? = list.firstOrNull()
        val show = sumoAssetInfo?.show
        // The id comes from the show of the first SumoAssetInfo in the playback extras, if there
        // is one; otherwise the asset's own id is used. isCategory is true only in the show case.
        val contentId = if (show != null) {
            show.id
        } else {
            state.asset.id
        }
        val scopedCollector = collector
        // Any exception from getRelated becomes null, which resets the state to Empty.
        val result: Feed? = runCatching {
            val isShow = (show != null)
            scopedCollector.relatedUseCase.getRelated(
                checkPaywall = false,
                itemId = contentId,
                context = RelatedContext.INPLAYER,
                isCategory = isShow,
            )
        }.getOrNull()

        if (result == null) {
            collector.stateEmitter.value = FeedState.Empty
            return
        }

        // These are two writes in order: the feed is attached first, then show() is applied to
        // that result.
        collector.stateEmitter.value = collector.stateEmitter.value.withFeed(result)
        collector.stateEmitter.value = collector.stateEmitter.value.show()
    }
}
