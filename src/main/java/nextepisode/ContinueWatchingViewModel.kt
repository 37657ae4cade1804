/*
 * Drives the next-episode prompt as a state machine exposed through stateFlow. Position events
 * reach processCurrentPosition, which loads the next episode once per cycle when playback enters
 * the window from getPositionRange, emits a Hide state, and advances any Transition state by the
 * current second. hideNextEpisode is the reset point: it clears both jobs, resolves the current
 * state and returns to Idle, after which a new load can start.
 */
package nextepisode

import app.components2.NextEpisodeUseCase
import app.content5.NextEpisode
import app.nextup.state.NextUpAction as NextUpReason
import app.nextup.state.NextUpState
import app.offline.AssetOfflineInfo
import app.nextup.state.NextUpAction as NextEpisodeAction
import media.playback.events.PlayerEvent
import media.playback.events.PlayerEvents
import media.playback.events.VideoPlayer as PlayerSession
import app.preferences.UserPreferences
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.launch
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import playback.state.findEndCredits
import playback2.PlaybackData

class ContinueWatchingViewModel(
    internal val dataStore: UserPreferences,
    internal val nextEpisodeUseCase: NextEpisodeUseCase
) {
    val stateEmitter = MutableStateFlow<NextUpState>(NextUpState.Idle)
    /**
     * While this is false no load starts, but existing Transition states still advance.
     */
    internal val enabledEmitter = MutableStateFlow(true)

    internal var hideJob: Job? = null
    /**
     * Stays non-null from the first load until hideNextEpisode, which blocks a second load, even
     * when the load found no episode.
     */
    internal var processingJob: Job? = null

    val stateFlow: StateFlow<NextUpState> = stateEmitter
    val enabledFlow: StateFlow<Boolean> = enabledEmitter

    // Start (in seconds) and length of the next episode window; uses the end credits when present.
    private fun getPositionRange(playbackData: PlaybackData, duration: Int): Pair<Int, Int> {
        val endCreditsStart = playbackData.findEndCredits()?.timeBegin?.toInt()

        // Example: with no end credits and a duration of 1800, this gives (1780, 20); with end
        // credits at 1700, it gives (1700, 10).
        return if (endCreditsStart == null) {
            (duration - NEXT_EPISODE_SECOND_BEFORE_END) to NEXT_EPISODE_SECOND_BEFORE_END
        } else {
            endCreditsStart to END_CREDITS_WINDOW_SECONDS
        }
    }

    internal fun prepareHideState(nextEpisode: NextEpisode, playbackData: PlaybackData, duration: Int): NextUpState.Hide {
        val positionRange = getPositionRange(playbackData, duration)
        val hasOfflineInfo = playbackData.extra.filterIsInstance<AssetOfflineInfo>().firstOrNull() != null
        // Hide takes the window length before its start, hence second then first.
        return NextUpState.Hide(nextEpisode, positionRange.second, positionRange.first, duration, hasOfflineInfo)
    }

    internal suspend fun cancelIfNextEpisodeActionReceived(events: PlayerEvents) {
        // Suspends for as long as the subtitle event flow runs, and resets the prompt on each
        // NextEpisodeAction.
        events.subtitleEvents.filterIsInstance<NextEpisodeAction>().collect { hideNextEpisode() }
    }

    internal fun hide() {
        stateEmitter.value = stateEmitter.value.resolve()
    }

    internal fun processCurrentPosition(session: PlayerSession, event: PlayerEvent.Position, playbackData: PlaybackData) {
        val duration = event.duration.toDuration(DurationUnit.MILLISECONDS).inWholeSeconds.toInt()
        // The asset's duration is in seconds, as the window is.
        val showFrom = getPositionRange(
            playbackData,
            playbackData.asset.duration.toInt()
        ).first
        // Whole seconds are compared, so 1779999 ms counts as 1779 and misses a window that starts
        // at 1780.
        if (enabledFlow.value &&
            event.playbackPosition.toDuration(DurationUnit.MILLISECONDS).inWholeSeconds >= showFrom &&
            processingJob == null
        ) {
            processingJob = session.scope.launch {
                val nextEpisode = nextEpisodeUseCase.getNextEpisode(playbackData.asset.id) ?: return@launch
                stateEmitter.value = prepareHideState(nextEpisode, playbackData, duration)
            }
        }
        // Only a Transition state advances; if advance gives null, a fresh Hide is built from the
        // state's episode and advanced instead.
        val newState = (stateEmitter.value as? NextUpState.Transition)?.let { state ->
            state.advance(progress(event), duration)
                ?: state.nextEpisode?.let { prepareHideState(it, playbackData, duration).advance(progress(event), duration) }
        }
        if (newState != null) {
            // hideNextEpisode leaves Idle, and the next assignment overwrites it, so the resolved
            // action is the final value.
            if (newState is NextUpState.ResolvedAction) {
                hideNextEpisode()
            }
            stateEmitter.value = newState
        }
    }

    internal fun processStateFinished() {
        // Only a Show state counts as finished; it becomes WATCH_NEXT with the same episode and is
        // set after the reset, so it remains the final value.
        val countdown = stateEmitter.value as? NextUpState.Show
        if (countdown != null) {
            val completed = NextUpState.ResolvedAction(NextUpReason.WATCH_NEXT, countdown.nextEpisode)
            hideNextEpisode()
            stateEmitter.value = completed
        }
    }

    internal fun progress(event: PlayerEvent.Position): Int =
        event.playbackPosition.toDuration(DurationUnit.MILLISECONDS).inWholeSeconds.toInt()

    fun hideNextEpisode() {
        processingJob = null
        hideJob?.cancel()
        hideJob = null
        // StateFlow conflates, so a collector that lags may see only Idle and never this resolved
        // value.
        stateEmitter.value = stateEmitter.value.resolve()
        stateEmitter.value = NextUpState.Idle
    }

    private companion object {
        const val NEXT_EPISODE_SECOND_BEFORE_END = 20
        const val END_CREDITS_WINDOW_SECONDS = 10
    }
}
