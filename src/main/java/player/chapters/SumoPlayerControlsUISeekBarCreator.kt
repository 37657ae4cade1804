/*
 * Builds a progress seek bar for a player UI session and connects it to the session's event
 * streams. User seeks go to a change listener bound to the player session, and filtered audio
 * progress events are written back to the bar. Video events supply ad cue points, the optional ad
 * controller collects the session events, and playback events drive the chapter markers. Every
 * collector runs in the session's state scope, and `durationMs` keeps its value across playback
 * events on this instance.
 */
package player.chapters

import playercontrols.AdViewController
import android.content.Context
import android.view.View
import chapters.ChapterListState
import app.ui.layout.ViewComponent
import app.flow.launchCollect
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import no.amedia.direktesport.R
import no.tv2.android.lib.player.ui.creator.view.PlayerUIProgressSeekBarView
import player.ui3.PlayerUiSession
import settings.SettingsViewModel
import app.player.controls2.PlayerControlsUISeekBarThumbProperties
import app.player.view.PlayerViewCreator

data class SumoPlayerControlsUISeekBarCreator(
    val context: Context,
    val thumb: PlayerControlsUISeekBarThumbProperties,
    val behaviorOnAd: AdViewController<View>? = SettingsViewModel(),
    val enableAdMarkers: Boolean = true,
    val reference: String = "",
) : ViewComponent() {
    /**
     * Holds the last positive asset duration seen, so markers can still be drawn after an asset
     * reports zero or a negative duration.
     */
    var durationMs: Long = 0L
    var hasDuration = false
    override fun build(context: Context, components: Set<PlayerViewCreator<out View>>, uiSession: PlayerUiSession): View {
        return PlayerUIProgressSeekBarView(context, thumbProperties = thumb).also { seekBar ->
            with(uiSession) {
                seekBar.enableAdMarkers = this@SumoPlayerControlsUISeekBarCreator.enableAdMarkers
                seekBar.id = R.id.player_seek_bar
                seekBar.setOnSeekBarChangeListener(
                    SeekBarChangeListener(this@SumoPlayerControlsUISeekBarCreator, playerSession, seekBar),
                )
                state.launchCollect(
                    ProgressEventTypeFilter(ProgressEventFilter(events.audioEvents, seekBar))
                        .onEach(SeekBarOutputCollector(this@SumoPlayerControlsUISeekBarCreator, seekBar)::collect),
                )
                state.launchCollect(events.videoEvents.onEach(AdCuePointsCollector(seekBar)::collect))
                state.launch {
                    // When `behaviorOnAd` is null, this coroutine finishes without doing anything.
                    behaviorOnAd?.collectEvents(seekBar, events)
                }
                // For each playback event, follow the chapters of the active item and draw their markers.
                var chaptersJob: Job? = null
                state.launchCollect(
                    events.playbackEvents.onEach { event ->
                        chaptersJob?.cancel()
                        chaptersJob = null
                        // Only the first `ChapterListState` in the extras is used. If there is
                        // none, no chapter job runs, and markers that were already drawn stay on
                        // the bar.
                        event.currentActive?.extra?.filterIsInstance<ChapterListState>()?.firstOrNull()?.chapters?.let { chapters ->
                            chaptersJob = state.launchCollect(
                                chapters.onEach { chapterList ->
                                    withContext(Dispatchers.Main) {
                                        val isLive =
                                            event.currentActive?.asset?.isChannel
                                                ?: false
                                        seekBar.dashedChapterPresentation = isLive
                                        event.currentActive?.asset?.let {
                                            val duration = it.duration
                                            if (duration > 0)
                                                durationMs = duration
                                        }
                                        // This guard avoids dividing by zero. Each marker is a
                                        // fraction of the duration, so a chapter starting at 30000
                                        // ms in a 120000 ms asset lands at 0.25.
                                        if (durationMs > 0) {
                                            val markersSegments =
                                                chapterList.getEnabledChapters().map { it.timeBegin.toFloat() / durationMs.toFloat() }
                                            seekBar.setChapterMarkers(markersSegments)
                                            seekBar.showChapterMarkers = true
                                            seekBar.invalidate()
                                        }
                                    }
                                },
                            )
                        }
                    },
                )
            }
        }
    }

    /**
     * The component's name is taken from `reference`, which defaults to an empty string.
     */
    override val defaultSettings: PlayerViewCreator.NamedItem = object : PlayerViewCreator.NamedItem {
        override val name: String = reference
    }
}
