/*
 * Wires one player's events into the next-up view model for a single episode. One coroutine
 * watches for next-up actions that cancel the prompt. A second chain reports the end of playback,
 * keeps only Position events, hides the prompt for ad or zero-duration positions, and passes the
 * rest to processCurrentPosition. The stages are hand-written Flow and FlowCollector classes, each
 * wrapping the collector of the next stage, so events meet them in nesting order.
 */
package nextepisode

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import media.playback.events.PlayerEvent
import media.playback.events.VideoPlayer
import player.settings.ViewBinder
import playback2.PlaybackData

class SyvaVelTracker(
    private val owner: ContinueWatchingViewModel,
    private val player: VideoPlayer,
    private val episode: PlaybackData,
) {
    suspend operator fun invoke(scope: CoroutineScope) {

        // This is a child of scope, so the action watcher runs alongside the position chain and is
        // cancelled together with scope.
        scope.launch {
            owner.cancelIfNextEpisodeActionReceived(player.events)
        }

        // Audio events are checked for the end of playback (Stopped, or the player's Ended) first,
        // then only Position events pass, then ad or zero-duration positions hide instead of being
        // forwarded.
        val syvaVelFlow = SyvaVelFlow(
            ActionEventFlow(
                player.events
                    .audioEvents
                    .onEach { event ->
                        if (event is PlayerEvent.PlayerState.Stopped || event is PlayerEvent.PlayerState.Ended) {
                            // This runs for every audio event before any filtering, so Stopped and
                            // Ended reach the owner even though they are not Position events and
                            // are dropped afterwards.
                            owner.processStateFinished()
                        }
                    }
            ),
            owner,
        )

        // SyvaVelFlow is cold, so none of the stages above run until it is collected here.
        ViewBinder.launchIn(
            scope,
            syvaVelFlow.onEach { state ->
                owner.processCurrentPosition(player, state, episode)
            }
        )
    }

    /**
     * It wraps ActionEventFlow, so the filter inside only ever sees values that are already
     * Position events.
     */
    class SyvaVelFlow(
        private val upstream: Flow<PlayerEvent.Position>,
        private val owner: ContinueWatchingViewModel
    ) : Flow<PlayerEvent.Position> {

        override suspend fun collect(collector: FlowCollector<PlayerEvent.Position>) {
            upstream.collect(SyvaVelPlaybackFilter(collector, owner))
        }

        class SyvaVelPlaybackFilter(
            private val downstream: FlowCollector<PlayerEvent.Position>,
            private val owner: ContinueWatchingViewModel
        ) : FlowCollector<PlayerEvent.Position> {
            override suspend fun emit(value: PlayerEvent.Position) {
                // For example, a position whose duration is 0 triggers hide and is not forwarded,
                // so processCurrentPosition never receives it.
                if (value.isAd || value.duration == 0L) {
                    owner.hide()
                } else {
                    downstream.emit(value)
                }
            }
        }
    }

    /**
     * T is unconstrained, so an upstream of any element type is accepted and only its Position
     * values come out.
     */
    class ActionEventFlow<T>(
        private val upstream: Flow<T>,
    ) : Flow<PlayerEvent.Position> {
        override suspend fun collect(collector: FlowCollector<PlayerEvent.Position>) {
            upstream.collect(ActionEventFilter(collector))
        }

        /**
         * It can take Any? because FlowCollector is contravariant in its type, so it can collect a
         * Flow of any T.
         */
        class ActionEventFilter(
            private val downstream: FlowCollector<PlayerEvent.Position>,
        ) : FlowCollector<Any?> {
            override suspend fun emit(value: Any?) {
                if (value is PlayerEvent.Position) {
                    downstream.emit(value)
                }
            }
        }
    }
}
