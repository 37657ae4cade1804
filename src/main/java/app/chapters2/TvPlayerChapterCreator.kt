/*
 * Builds the TV chapter view and fills it with chapter cards for whichever playback item is
 * active. build collects the session's playback events, and each event cancels the previous
 * chapter job. If the active item carries a SumoAssetInfo with a raw asset, the event starts a new
 * job in handlePlaybackDataEvent. That job collects the item's chapter list and, on the main
 * thread, stores each list in chapterData and passes its presentable chapters to the view as
 * FeedCards.
 */
package app.chapters2

import android.content.Context
import android.view.View
import app.content5.FeedCard
import app.content5.Image
import app.flow.CollectFlow
import app.player.view.PlayerViewCreator
import app.presentation.UiHelpers
import app.services.PlayerUIFeatureManager
import app.ui.layout.ViewComponent
import chapters.ChapterList
import chapters.ChapterListState
import download.SumoAssetInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import media.chapter.Chapter
import media.playback.events.PlaybackDataEvent
import no.tv2.android.lib.data.sumo.Asset
import no.tv2.android.player.tv.ui.creator.features.chapters.TvPlayerChapterView
import player.settings.ViewBinder
import player.ui3.PlayerUiSession

class TvPlayerChapterCreator(
    private val featureManager: PlayerUIFeatureManager,
    val uiHelpers: UiHelpers,
) : ViewComponent() {

    override val defaultSettings: PlayerViewCreator.NamedItem = PlayerRelatedFeature()

    /**
     * Holds the last chapter list that was shown, and is written on the main thread. Cancelling a
     * job does not clear it, so it keeps the previous list until a new one is emitted.
     */
    var chapterData: ChapterList? = null

    class PlayerRelatedFeature : PlayerViewCreator.NamedItem {
        override val name: String
            get() = "player_related"
    }

    /**
     * The asset id fills both assetId and contentId, and url stays empty. A null or empty picture
     * gives no image, and index counts only the presentable chapters.
     */
    private fun mapToFeedCard(asset: Asset, index: Int, chapter: Chapter): FeedCard {
        return FeedCard(
            assetId = asset.id.toString(),
            originalIndex = index,
            categoryId = asset.categoryId.toString(),
            contentId = asset.id.toString(),
            url = "",
            title = chapter.title,
            chapterId = chapter.id.toString(),
            image = chapter.picture?.takeIf { it.isNotEmpty() }?.let { Image(it) }
        )
    }

    override fun build(context: Context, components: Set<PlayerViewCreator<out View>>, uiSession: PlayerUiSession): View {
        val chapterView = TvPlayerChapterView(
            context,
            uiHelpers,
            ChapterViewListener(uiSession, this@TvPlayerChapterCreator)
        )

        uiSession.state.launch {
            val events = uiSession.events.playbackEvents
            // Kept so that the next event can cancel this job first; otherwise a list from an
            // earlier item could still overwrite the view.
            var chapterJob: Job? = null
            // The asset is read from the player session's current playback value at collection
            // time, not from the event. If there is no SumoAssetInfo or raw asset, the old job
            // stays cancelled and the view is left as it was.
            ViewBinder.bind(
                this,
                CollectFlow(
                    collectBlock = { event ->
                        chapterJob?.cancel()
                        chapterJob = null
                        val eventsHolder = uiSession.playerSession
                            .events.playbackEvents.value
                            .currentActive
                        val sumoAssetInfo = eventsHolder?.extra?.filterIsInstance<SumoAssetInfo>()?.firstOrNull()
                        sumoAssetInfo?.raw?.let { asset ->
                            chapterJob = handlePlaybackDataEvent(
                                this,
                                chapterView,
                                event,
                                asset
                            )
                        }
                    },
                    collectFlow = events
                )
            )
        }

        return chapterView
    }

    // Shows the presentable chapters of the active item once its chapter list is emitted
    private fun handlePlaybackDataEvent(
        scope: CoroutineScope,
        chapterView: TvPlayerChapterView,
        playbackDataEvent: PlaybackDataEvent,
        asset: Asset,
    ) = scope.launch {
        // Only the first ChapterListState in the active item's extras is used. With no active item
        // or no such state, the job ends without touching the view.
        val chapterListState = playbackDataEvent.currentActive?.let {
            it.extra.filterIsInstance<ChapterListState>().firstOrNull()
        } ?: return@launch

        // A null chapters flow also ends the job before anything is bound.
        ViewBinder.bind(
            this,
            CollectFlow({ chapterList ->
                withContext(Dispatchers.Main) {
                    // Checks the event captured at launch, so lists for an item without an asset
                    // are ignored.
                    if (playbackDataEvent.currentActive?.asset != null) {
                        chapterData = chapterList

                        // For example, enabled chapters A, B and C, with B not presentable, give
                        // cards for A and C at indexes 0 and 1.
                        val feedCardList = chapterList.getEnabledChapters()
                            .filter { it.presentable }
                            .mapIndexed { index, chapter ->
                                mapToFeedCard(asset, index, chapter)
                            }
                        chapterView.setChapters(ArrayList(feedCardList))
                    }
                }
            }, chapterListState.chapters ?: return@launch)
        )
    }
}
