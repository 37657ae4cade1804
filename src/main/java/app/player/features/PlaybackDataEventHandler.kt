/*
 * Turns the active playback's chapter list into skip-intro and skip-summary ranges for the skip
 * button creator. handle checks that the current item is not live and finds its first
 * ChapterListState extra. It then hands that extra's chapter flow to ViewBinder.launchIn with the
 * given scope. Every emitted list rebuilds creator.skipChapters on the main dispatcher.
 */
package app.player.features

import android.widget.Button
import chapters.ChapterListState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.withContext
import media.playback.events.PlaybackDataEvent
import no.tv2.android.player.base.ui.creator.features.PlayerSkipButtonCreator
import player.settings.ViewBinder
import playback.state.isLive
import playback2.PlaybackData

class PlaybackDataEventHandler(private val playbackState: PlaybackDataEvent,
                                private val creator: PlayerSkipButtonCreator<Button>) {

    /**
     * When currentActive is null, the safe call yields null, which does not equal false, so
     * nothing is resolved. The same holds when there is no ChapterListState or no chapter flow.
     */
    suspend fun handle(scope: CoroutineScope) {
        // Skip chapters are only resolved for non-live content
        if (playbackState.currentActive?.let(PlaybackData::isLive) == false) {
            playbackState.currentActive?.let { currentActive ->
                currentActive.extra.filterIsInstance<ChapterListState>().firstOrNull()
                    ?.let { chapterListState ->
                        chapterListState.chapters?.let { flow ->
                            ViewBinder.launchIn(
                                scope,
                                flow
                                    .onEach { chapterList ->
                                        withContext(Dispatchers.Main) {
                                            // Only the first chapter titled exactly TITLE_SEQUENCE
                                            // counts as the intro; if there is none, the intro is
                                            // null.
                                            val sequenceKr =
                                                chapterList.getChapters().find { it.title == "TITLE_SEQUENCE" }
                                                    ?.let {
                                                        creator.durationRange(it)
                                                    }
                                            // Likewise, only the first chapter titled PLOTSUMMARY
                                            // becomes the summary range, and the summary is null
                                            // when that chapter is absent.
                                            val plotkr =
                                                chapterList.getChapters().find { it.title == "PLOTSUMMARY" }
                                                    ?.let {
                                                        creator.durationRange(it)
                                                    }

                                            // Each emission replaces the whole value, so a chapter
                                            // missing from a later list clears the range it had
                                            // earlier.
                                            creator.skipChapters =
                                                PlayerSkipButtonCreator.SkipChapters(
                                                    intro = sequenceKr,
                                                    summary = plotkr
                                                )
                                        }
                                    }
                            )
                        }
                    }
            }
        }
    }
}
