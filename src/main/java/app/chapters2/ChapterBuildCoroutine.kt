/*
 * Connects three player event streams to the chapter UI inside the caller's coroutine scope.
 * Playback data events go to the creator together with the current asset's raw card. Show-chapters
 * interactions show or hide the chapter view. Position events pick the chapter that contains the
 * playhead and update the presenter's progress. The position handler reads creator.chapterData and
 * chapterView.presenter, so it does nothing until the creator has filled those in.
 */
package app.chapters2

import android.view.View
import playerutil.currentContent
import app.player.events2.PlayerEvent as UiPlayerEvent
import download.SumoAssetInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.withContext
import media.playback.events.PlaybackDataEvent
import media.playback.events.PlayerEvent as PlaybackEvent
import no.tv2.android.player.base.events.ShowChaptersEvent
import player.chapters.PlaybackChapter
import player.settings.ViewBinder
import player.ui3.PlayerUiSession
import kotlin.time.DurationUnit
import kotlin.time.toDuration

class ChapterBuildCoroutine(
    private val playerState: PlayerUiSession,
    private val creator: TvPlayerChapterCreator,
    private val chapterView: TvPlayerChapterView
) {

    /**
     * Each stream is passed to ViewBinder.bind with the same scope. The interaction and position
     * streams are filtered first, which is what makes the casts in the handlers hold.
     */
    suspend fun build(scope: CoroutineScope) {
        val dataFlow = playerState.events.eventFlow()

        ViewBinder.bind(
            scope,
            dataFlow.onEach { event -> handlePlaybackData(scope, event) }
        )

        val interactionFlow = playerState.events.interactionFlow()
        val showChaptersFlow = interactionFlow.filter { it is ShowChaptersEvent }

        ViewBinder.bind(
            scope,
            showChaptersFlow.onEach { event -> showChapters(event) }
        )

        val positionRaw = playerState.events.positionFlow()

        val positionFlow =
            positionRaw.filter { it is PlaybackEvent.Position }

        ViewBinder.bind(
            scope,
            positionFlow.onEach { event -> collectPosition(event) }
        )
    }

    /**
     * The event is dropped if there is no current content, if no SumoAssetInfo is in its extra, or
     * if raw is null. When there are several SumoAssetInfo entries, only the first one is used.
     */
    private suspend fun handlePlaybackData(scope: CoroutineScope, event: PlaybackDataEvent) {
        val holder = currentContent(playerState.playerSession) ?: return
        val info = holder.extra.filterIsInstance<SumoAssetInfo>().firstOrNull() ?: return
        val card = info.raw ?: return

        creator.handlePlaybackDataEvent(scope, chapterView, event, card)
    }

    private suspend fun showChapters(event: UiPlayerEvent) {
        val dispatchers = creator.featureManager.dispatchers

        withContext(dispatchers.main) {
            // The cast depends on the ShowChaptersEvent filter in build. Any other event type
            // would throw here.
            val e = event as ShowChaptersEvent
            val show = e.show

            if (show) {
                chapterView.show()
            } else {
                // Visibility is only written when the view is not already GONE.
                if (chapterView.visibility != View.GONE) {
                    chapterView.visibility = View.GONE
                }
            }
        }
    }

    private suspend fun collectPosition(event: PlaybackEvent) {
        val dispatchers = creator.featureManager.dispatchers

        withContext(dispatchers.main) {
            val p = event as PlaybackEvent.Position
            val pos = p.contentPosition
            updateChapter(pos)
        }
    }

    // Finds the chapter containing the position and shows progress only on its holder.
    private fun updateChapter(contentPosition: Long) {
        val chapterData = creator.chapterData ?: return

        // Chapter bounds are in seconds as Float. For example, 90500 ms becomes 90.5.
        val ms = contentPosition.toDuration(DurationUnit.MILLISECONDS)
        val sec = ms.toDouble(DurationUnit.SECONDS).toFloat()

        var found: PlaybackChapter? = null

        for (chapter in chapterData.enabledChapters) {
            // Each chapter covers a half-open range, so a position exactly at timeEnd belongs to
            // the next chapter. The first enabled chapter that matches wins.
            if (chapter.timeBegin <= sec && chapter.timeEnd > sec) {
                found = chapter
                break
            }
        }

        // If no chapter contains the position, the presenter and holders keep their previous
        // state.
        val current = found ?: return

        // The range check above guarantees that duration is positive here. For a chapter from 60
        // to 120 s at 90.5 s, relativePos is 30.5, duration is 60 and progress is about 50.8.
        val relativePos = sec - current.timeBegin
        val duration = current.timeEnd - current.timeBegin

        val presenter = chapterView.presenter ?: return

        presenter.playbackState = current
        presenter.progress = (relativePos / duration) * 100
        presenter.labelTravel = relativePos

        // Holders whose item's chapter id equals the current chapter id show progress. All other
        // holders hide it, including those with a null item.
        for (holder in presenter.holders) {
            val holderChapter = holder.item
            val match =
                holderChapter != null &&
                        holderChapter.chapterIdAsLong == current.chapterId

            if (match) {
                if (presenter.playbackState != null) {
                    holder.showProgress(presenter.progress)
                }
            } else {
                holder.hideProgress()
            }
        }
    }
}
