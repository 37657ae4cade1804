/*
 * Fills the chapter container's shared state for each playback data event: it clears the chapters,
 * position and index, then follows the active item's chapter list flow. Each emitted list is
 * handled on the main thread, where the chapter layout is inflated or removed to match, chapter
 * pictures are fetched and the current chapter index is set from the cached position. The flow
 * collection runs in the scope passed to handle, so it ends when that scope's job is cancelled for
 * the next data event.
 */
package app.chapters2

import android.view.View
import androidx.core.view.isVisible
import chapters.ChapterList
import chapters.ChapterListState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.withContext
import media.playback.events.EventCache
import media.playback.events.PlaybackDataEvent
import media.playback.events.PlayerEvent
import no.amedia.direktesport.R
import no.tv2.android.player.tv.ui.creator.features.chapters.TvPlayerTimelineChaptersView
import playback2.PlaybackData
import java.util.concurrent.TimeUnit

class PlaybackDataHandler(
    private val container: ChapterContainerCreator,
    private val event: PlaybackDataEvent,
    private val chaptersView: TvPlayerTimelineChaptersView,
    private val playerState: EventCache
) {
    /**
     * The reset happens before the early returns, so an event with no active item or no chapter
     * state leaves no chapters, and navigation then does nothing.
     */
    suspend fun handle(coroutineScope: CoroutineScope) {
        container.currentChapterIndex = 0
        container.currentPositionMs = 0
        container.chapters = emptyList()

        val currentActive = event.currentActive ?: return
        val chapterListState = currentActive.extra.filterIsInstance<ChapterListState>().firstOrNull() ?: return
        // Chapters may arrive later or change; every list emitted by this flow goes through the
        // same collector.
        chapterListState.chaptersState?.let { chaptersLate ->
            val collector = ChapterUpdateCollector(container, event, currentActive, chaptersView, playerState)
            chaptersLate
                .onEach { chapterList -> collector(chapterList) }
                .launchIn(coroutineScope)
        }
    }

    class ChapterUpdateCollector(
        private val container: ChapterContainerCreator,
        private val event: PlaybackDataEvent,
        private val currentActive: PlaybackData,
        private val chaptersView: TvPlayerTimelineChaptersView,
        private val playerState: EventCache
    ) {
        /**
         * Each call builds a fresh worker for the given list and runs it on Dispatchers.Main.
         */
        suspend operator fun invoke(chapterList: ChapterList) {
            // Views may only be touched on the main thread.
            withContext(Dispatchers.Main) {
                ChapterUpdateInner(container, event, currentActive, chaptersView, chapterList, playerState).update()
            }
        }

        private class ChapterUpdateInner(
            private val container: ChapterContainerCreator,
            private val event: PlaybackDataEvent,
            private val currentActive: PlaybackData,
            private val chaptersView: TvPlayerTimelineChaptersView,
            private val chapterList: ChapterList,
            private val playerState: EventCache
        ) {
            fun update() {
                // This is a reference comparison: the media item is replaced only when the active
                // asset is a different object.
                if (container.mediaItem !== event.currentActive?.asset) {
                    container.mediaItem = event.currentActive?.asset
                }

                // A null isChannel counts as not a channel.
                val isChannel = currentActive.asset.isChannel == true
                val updatedChapters = chapterList.getEnabledChapters()
                // Equal lists are skipped entirely, so repeated emissions do not rebuild the
                // layout, refetch pictures or move the chapter index.
                if (container.chapters != updatedChapters) {
                    container.chapters = updatedChapters
                    if (updatedChapters.isNotEmpty()) {
                        // The layout is rebuilt only when the channel flag has changed or no
                        // holder exists; the old container is removed first so only one stays in
                        // the view.
                        if (chaptersView.chapterVisible != isChannel || chaptersView.holder == null) {
                            chaptersView.chapterVisible = isChannel
                            chaptersView.holder?.let { holder -> chaptersView.removeView(holder.container) }

                            // Inflating with the view as parent attaches the new layout to it, so
                            // the findViewById calls below find the new views.
                            View.inflate(
                                chaptersView.context,
                                if (isChannel) {
                                    R.layout.tv_view_player_chapter_info_epg
                                } else {
                                    R.layout.tv_view_player_chapter_info
                                },
                                chaptersView
                            )
                            chaptersView.holder = TvPlayerTimelineChaptersView.ChapterHolder(
                                container = chaptersView.findViewById(R.id.chapter_container),
                                image = chaptersView.findViewById(R.id.chapter_image),
                                imageSpace = chaptersView.findViewById(R.id.chapter_image_spacing),
                                textDescription = chaptersView.findViewById(R.id.chapter_description),
                                textTitle = chaptersView.findViewById(R.id.chapter_title),
                                chapterTime = chaptersView.findViewById(R.id.chapter_time)
                            ).apply {
                                // Stays hidden until showChapter positions it and fades it in.
                                container.isVisible = false
                            }
                        }

                        // Pictures are fetched ahead of time for every chapter that has one.
                        updatedChapters.forEach { chapter ->
                            chapter.picture?.let(container.uiHelpers.imageConfig()::downloadImage)
                        }
                    } else {
                        // With no chapters the card is removed and the holder cleared, so
                        // showChapter skips the card animation.
                        chaptersView.holder?.let { holder -> chaptersView.removeView(holder.container) }
                        chaptersView.holder = null
                    }

                    // Runs only when a position is cached: the index becomes the chapter nearest
                    // that position in whole seconds, for example 125400 ms gives 125. With no
                    // cached position the index stays at 0 from handle.
                    playerState.get<PlayerEvent.Position>(PlayerEvent.Position)?.let { position ->
                        val durationSeconds = TimeUnit.MILLISECONDS.toSeconds(position.contentPosition)
                        container.currentChapterIndex = ChapterList.indexOfNearestChapter(container.chapters, durationSeconds.toFloat())
                    }
                }
            }
        }
    }
}
