/*
 * Holds the go-to-live prompt state and decides when it becomes Show or Hidden, from the playback
 * position and the current chapter list. Chapters are supplied by the job classes in this package,
 * which write the chapters field. Each processCurrentPosition call checks the played frame against
 * sport dialog chapters, publishes Show once per matching window and schedules a hide at the
 * chapter end. processStateFinished and hide return the state to Hidden when player actions are
 * collected.
 */
package gotolive

import chapters.ChapterList
import app.dependency2.Program as ScheduleEntry
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import media.chapter.Chapter
import playback2.PlaybackData
import app.factories.ProfileStateRepository
import app.factory3.Clock
import app.chapters.ChaptersResult
import app.chapters.ChaptersUseCase
import media.playback.events.PlayerEvent as PlaybackEvent
import media.playback.events.PlayerEvents
import media.playback.events.VideoPlayer
import java.time.OffsetDateTime
import java.time.ZoneId
import java.time.temporal.ChronoUnit
import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.Duration.Companion.seconds

class GoToLiveDataCollector(
    private val clock: Clock,
    internal val assetChaptersUseCase: ChaptersUseCase,
    private val configUserProfileStateUseCase: ProfileStateRepository
) {
    /**
     * Read-only view of stateEmitter for observers outside the package.
     */
    val stateFlow: StateFlow<GoToLiveState>
        get() {
            return stateEmitter
        }

    internal val stateEmitter = MutableStateFlow<GoToLiveState>(GoToLiveState.Hidden)

    internal var hideJob: Job? = null
    /**
     * Schedule entries used only to pick a poster image; while this is null, position updates are
     * ignored entirely.
     */
    internal var playbackData: List<ScheduleEntry>? = null
    /**
     * Chapter that already produced a Show, so the same window is not shown twice; it is cleared
     * once no window matches.
     */
    private var currentChapter: Chapter? = null
    /**
     * Pending job that hides the prompt at the end of the shown chapter; it is replaced each time
     * a new Show is emitted.
     */
    private var intervalJob: Job? = null

    companion object {
        internal val INTERVAL_MILLIS = 60.seconds.inWholeMilliseconds

        /**
         * Returns epoch millis for today's midnight in Paris plus offsetSeconds, with the fraction
         * dropped; for example, 3600.7 gives 01:00 Paris time today.
         */
        fun parisDayOffsetMillis(offsetSeconds: Float): Long {
            return OffsetDateTime.now(ZoneId.of("Europe/Paris"))
                .truncatedTo(ChronoUnit.DAYS)
                .plusSeconds(offsetSeconds.toLong())
                .toInstant()
                .toEpochMilli()
        }
    }

    internal var chapters: ChapterList? = null

    internal var collectJob: Job? = null

    internal suspend fun processCurrentPosition(player: VideoPlayer, position: PlaybackEvent.Position) {
        if (playbackData == null) return
        // Profile config supplies the asset the prompt points to; this suspends until the combined
        // profile state yields its first value.
        val assetId = configUserProfileStateUseCase.combinedStateFlow()
            .first()
            .configData
            .shuntOverAssetId

        var matchedChapter: Chapter? = null
        chapters?.getChapters()
            ?.filter { it.type == "Sport shunt dialog" || it.type == "Sport force shunt dialog" }
            ?.also { candidates ->
                for (c in candidates) {
                    // Position is cut to whole seconds first; with now 1,000,000 ms, duration
                    // 600,000 ms and position 590,500 ms, the timestamp is 1,000,000 − (600,000 −
                    // 590,000) = 990,000.
                    val contentPosition = position.contentPosition.milliseconds.inWholeSeconds
                    // Wall-clock time of the frame currently being played
                    val timestamp = clock.currentTimeMillis() - (position.duration - contentPosition.seconds.inWholeMilliseconds)

                    // Half-open window: a timestamp equal to timeEnd falls outside the chapter.
                    if (timestamp >= parisDayOffsetMillis(c.timeBegin) &&
                        timestamp < parisDayOffsetMillis(c.timeEnd)
                    ) {
                        // Show is emitted only for the first matching chapter of a window, and
                        // only while no prompt is already showing.
                        if (currentChapter == null && stateEmitter.value !is GoToLiveState.Show) {
                            currentChapter = c
                            val title = c.title
                            // Poster comes from the entry on channel 1148 that is airing now by
                            // clock time, and is null if none matches.
                            val thumbnail = playbackData
                                ?.filter { it.channelId == 1148L }
                                ?.find {
                                    clock.currentTimeMillis() >= it.startTimeUtcMillis &&
                                        clock.currentTimeMillis() <= it.endTimeUtcMillis
                                }
                                ?.posterArtUri

                            // Only forced dialogs carry a duration; plain ones pass null.
                            val duration = if (c.type == "Sport force shunt dialog") {
                                c.duration?.toInt()
                            } else null

                            stateEmitter.value = GoToLiveState.Show(assetId, title, thumbnail, duration)

                            intervalJob?.cancel()
                            intervalJob = player.scope.launch {
                                // A zero or negative delay runs hide immediately, for instance
                                // when the window has already ended.
                                delay(parisDayOffsetMillis(c.timeEnd) - clock.currentTimeMillis())
                                hide()
                            }
                        }
                        // Every matching candidate overwrites this, so the last match in list
                        // order is kept.
                        matchedChapter = c
                    }
                }
            }
        // Assigned after every call: with no match, currentChapter becomes null, which lets the
        // next window show again.
        currentChapter = matchedChapter
    }

    /**
     * Cancels any pending hideJob before hiding; intervalJob is left running.
     */
    internal fun processStateFinished() {
        hideJob?.cancel()
        hideJob = null
        stateEmitter.value = GoToLiveState.Hidden
    }

    /**
     * Sets Hidden without cancelling any job, so a scheduled hide can still fire later.
     */
    internal fun hide() {
        stateEmitter.value = GoToLiveState.Hidden
    }

    internal suspend fun flowInterval(scope: CoroutineScope, playback: PlaybackData): Flow<ChaptersResult> {
        return FlowIntervalJob(this, scope, playback).flow()
    }

    /**
     * Suspends for as long as subtitleEvents keeps emitting, resetting the state on each
     * NextEpisodeAction.
     */
    internal suspend fun cancelIfNextEpisodeActionReceived(events: PlayerEvents) {
        events.subtitleEvents.collect(FilterIsInstanceCollector(ClearStateCollector(this)))
    }
}
