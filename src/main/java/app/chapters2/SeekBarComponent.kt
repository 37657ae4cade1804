/*
 * Builds a TV seek bar view and keeps it in step with a player UI session's event streams. `build`
 * creates the view, attaches focus and seek listeners, then starts four child coroutines in the
 * session's scope. These handle position updates, ad cue points, the optional controller, and
 * chapter marks. `durationMillis` is shared between the position and chapter paths: position
 * events write it, and the chapter path may replace it with the asset duration before dividing by
 * it.
 */
package app.chapters2

import android.content.Context
import android.view.View

import app.player.controls.ReferenceString

import settings.SettingsViewModel

import app.tv.search.FocusChangeListener
import app.player.view.PlayerViewCreator
import app.services.PlayerUIFeatureManager
import app.ui.layout.ViewComponent

import chapters.ChapterListState

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterIsInstance

import media.playback.events.PlayerEvent

import no.tv2.android.player.tv.ui.creator.features.chapters.TvPlayerSeekBar

import playercontrols.AdViewController

import player.ui3.PlayerUiSession

import profile2.MonetizationType

import kotlin.time.DurationUnit
import kotlin.time.toDuration

class SeekBarComponent(
    context: Context,
    private val controllerOutput: AdViewController<View?>? = SettingsViewModel(),
    private val featureManager: PlayerUIFeatureManager,
) : ViewComponent() {
    private val stateHolder = ReferenceString("")

    /**
     * Every read returns the same `stateHolder` instance.
     */
    override val defaultSettings: PlayerViewCreator.NamedItem get() = stateHolder

    /**
     * Stays zero until a position event or a positive asset duration arrives. Chapter marks are
     * skipped while it is zero.
     */
    private var durationMillis = 0L

    override fun build(
        context: Context,
        components: Set<PlayerViewCreator<out View>>,
        uiSession: PlayerUiSession,
    ): View {
        // True for every monetization type except SVOD.
        val isAuthorized = featureManager.authApi.getPromotions() != MonetizationType.SVOD
        val seekBarView = TvPlayerSeekBar(context, featureManager.uiEventManager, isAuthorized)
        val playerSession = uiSession.playerSession
        val scope = uiSession.state
        val events = uiSession.events

        seekBarView.setOnFocusChangeListener(FocusChangeListener(featureManager, 1))
        seekBarView.seekListener = SeekBarEventListener(playerSession)

        // All four collectors are children of this one launch in `uiSession.state`, so cancelling
        // that scope stops every one of them.
        scope.launch {
            // only position events, and only while the seek bar is enabled
            val positionFilter = events.audioEvents
                .filter { seekBarView.isEnabled }
                .filterIsInstance<PlayerEvent.Position>()

            // update progress from `Position` events
            launch {
                // `isEnabled` is checked as each event arrives, so positions emitted while the bar
                // is disabled are dropped rather than delayed.
                positionFilter.collect { position ->
                    durationMillis = position.duration.toDuration(DurationUnit.MILLISECONDS).inWholeMilliseconds
                    // Only the view updates run on Main. The `durationMillis` write above happens
                    // in the collector's own context.
                    withContext(Dispatchers.Main) {
                        val progress = PlayerEvent.Position.millisToInt(position.contentPosition)
                        val max = PlayerEvent.Position.millisToInt(position.contentDuration)
                        seekBarView.max = max
                        seekBarView.progress = progress
                        seekBarView.setSecondaryProgress(PlayerEvent.Position.millisToInt(position.contentBufferedPosition))
                        // Listeners are told only after max and progress are set, so they see the
                        // new values.
                        seekBarView.progressUpdatesEmitter.listeners.forEach { it.onProgress(progress, max, false) }
                    }
                }
            }

            // update `AdCuePoints`
            launch {
                events.videoEvents.collect {
                    seekBarView.adCuePoints = it
                }
            }

            // let the controller drive the seek bar
            launch {
                // A null controller makes this coroutine finish at once.
                controllerOutput?.collectEvents(seekBarView, events)
            }

            // update `chapters` if a `playback` is available and has `ChapterListState` loaded
            launch {
                // `collectLatest` cancels chapter collection for the previous playback data when
                // new data arrives, so only the newest active entry drives the marks.
                events.playbackEvents.collectLatest { playbackData ->
                    playbackData.currentActive?.let { playbackEntry ->
                        val chapterLoaded = playbackEntry.extra
                            .filterIsInstance<ChapterListState>()
                            .firstOrNull()
                        // Only the first `ChapterListState` in `extra` counts. If there is none,
                        // or its `chapters` is null, the view keeps its chapters.
                        if (chapterLoaded != null) {
                            chapterLoaded.chapters?.let { chapters ->
                                coroutineScope {
                                    chapters.collect { chapterList ->
                                        withContext(Dispatchers.Main) {
                                            seekBarView.dashedChapters =
                                                playbackData.currentActive?.asset?.isChannel ?: false
                                            playbackData.currentActive?.asset?.let { mediaAsset ->
                                                if (mediaAsset.duration > 0) {
                                                    // A non-positive asset duration leaves the
                                                    // position-derived value in place.
                                                    durationMillis = mediaAsset.duration
                                                }
                                            }
                                            if (durationMillis > 0) {
                                                // Each mark is a fraction of the bar. For example,
                                                // `timeBegin` 30000 with `durationMillis` 120000
                                                // gives 0.25.
                                                val chaptersMarks = chapterList.getEnabledChapters().map {
                                                    it.timeBegin.toFloat() / durationMillis
                                                }
                                                // This overwrites the max set by the position path,
                                                // which came from `contentDuration` instead.
                                                seekBarView.max = durationMillis.toInt()
                                                seekBarView.setChapters(chaptersMarks)
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        return seekBarView
    }
}
