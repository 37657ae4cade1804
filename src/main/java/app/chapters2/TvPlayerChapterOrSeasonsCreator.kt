/*
 * Builds the chapter-or-seasons toggle and keeps it in step with the active playback item's
 * chapter list. Each playback event cancels the previous job. If the active item has a
 * SumoAssetInfo with a raw asset, the event starts handlePlaybackDataEvent, which collects that
 * item's chapter list. Each list decides on the main thread whether the toggle is shown and
 * whether chapters or seasons are selected; later button presses go through
 * ChapterOrSeasonsViewListener.
 */
package app.chapters2

import android.content.Context
import android.view.View
import app.flow.CollectFlow
import app.player.view.PlayerViewCreator
import app.ui.layout.ViewComponent
import chapters.ChapterListState
import download.SumoAssetInfo
import events.ChaptersSelectedEvent
import events.SeasonsSelectedEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import media.playback.events.PlaybackDataEvent
import no.tv2.android.player.tv.ui.creator.features.chapters.TvPlayerChapterOrSeasonsView
import player.settings.ViewBinder
import player.ui3.PlayerUiSession

class TvPlayerChapterOrSeasonsCreator : ViewComponent() {

    override val defaultSettings: PlayerViewCreator.NamedItem = ChapterOrSeasonsButtonsFeature()

    class ChapterOrSeasonsButtonsFeature : PlayerViewCreator.NamedItem {
        override val name: String
            get() = "chapter_or_seasons_buttons"
    }

    override fun build(
        context: Context,
        components: Set<PlayerViewCreator<out View>>,
        uiSession: PlayerUiSession,
    ): View {
        // The listener and the list collector below dispatch the same pair of events to the same
        // session, so both can change the selection.
        val chapterOrSeasonsViewListener = ChapterOrSeasonsViewListener(
            this@TvPlayerChapterOrSeasonsCreator, uiSession
        )
        val chapterOrSeasonView = TvPlayerChapterOrSeasonsView(
            context,
            chapterOrSeasonsViewListener
        )

        uiSession.state.launch {
            val events = uiSession.events.playbackEvents
            // Cancelled on every event, so only the latest item's list drives visibility and
            // selection.
            var chapterJob: Job? = null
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
                        sumoAssetInfo?.raw?.let {
                            // The raw asset only gates the launch and is not passed on.
                            chapterJob = handlePlaybackDataEvent(
                                this,
                                chapterOrSeasonView,
                                uiSession,
                                event
                            )
                        }
                    },
                    collectFlow = events
                )
            )
        }

        return chapterOrSeasonView
    }

    // Shows the buttons only when chapters exist and preselects chapters or seasons accordingly
    private fun handlePlaybackDataEvent(
        scope: CoroutineScope,
        chapterOrSeasonsView: TvPlayerChapterOrSeasonsView,
        uiSession: PlayerUiSession,
        playbackDataEvent: PlaybackDataEvent,
    ) = scope.launch {
        // Only the first ChapterListState is used. Without one, or with a null chapters flow, the
        // job ends and the view keeps its last visibility and selection.
        val chapterListState = playbackDataEvent.currentActive?.let {
            it.extra.filterIsInstance<ChapterListState>().firstOrNull()
        } ?: return@launch
        ViewBinder.bind(
            this,
            CollectFlow({ chapterList ->
                withContext(Dispatchers.Main) {
                    // Checks the event captured at launch, not the current one.
                    if (playbackDataEvent.currentActive?.asset != null) {
                        // When hasEnabledChapters is false, the toggle is gone and seasons are
                        // selected. When it is true, the toggle is visible and chapters are
                        // selected.
                        chapterOrSeasonsView.visibility = if (chapterList.hasEnabledChapters()) {
                            View.VISIBLE
                        } else {
                            View.GONE
                        }
                        if (chapterList.hasEnabledChapters()) {
                            // Each pair clears the other selection before setting the new one, in
                            // the same order the listener uses.
                            uiSession.events.dispatch(
                                SeasonsSelectedEvent(false)
                            )
                            uiSession.events.dispatch(
                                ChaptersSelectedEvent(true)
                            )
                        }else{
                            uiSession.events.dispatch(
                                ChaptersSelectedEvent(false)
                            )
                            uiSession.events.dispatch(
                                SeasonsSelectedEvent(true)
                            )
                        }
                    }

                }
            }, chapterListState.chapters ?: return@launch)
        )
    }
}
