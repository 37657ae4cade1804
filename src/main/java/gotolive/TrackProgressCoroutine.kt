/*
 * When the active experiments flag displayShuntOver is set, this wires the player's events into
 * the go-to-live collector. TypedFlow narrows audio events to position updates. ProgressStateFlow
 * then hides the prompt for ad or zero-duration positions and passes the rest to
 * processCurrentPosition. An Ended state triggers processStateFinished, and a separate coroutine
 * watches for a next-episode action. Both run in the given scope, so invoke returns once they are
 * launched.
 */
package gotolive

import app.analytics3.ActiveExperimentsExtra
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import media.playback.events.PlayerEvent
import media.playback.events.VideoPlayer
import playback2.PlaybackData

class TrackProgressCoroutine(
    private val scope: CoroutineScope,
    private val state: PlaybackData,
    private val player: VideoPlayer,
    private val collector: GoToLiveDataCollector,
) {
    suspend operator fun invoke() {
        // Only the first ActiveExperimentsExtra counts; without one, nothing is launched.
        val activeExperimentsExtra = state.extra.filterIsInstance<ActiveExperimentsExtra>().firstOrNull()

        if (activeExperimentsExtra?.displayShuntOver == true) {

            // Runs in its own coroutine so this watch does not hold up launching the progress
            // pipeline below.
            scope.launch {
                collector.cancelIfNextEpisodeActionReceived(player.events)
            }

            ProgressStateFlow(
                TypedFlow(
                    player.events.audioEvents.onEach {
                        // Checked before the position filter, because TypedFlow would otherwise
                        // drop Ended events.
                        if (it is PlayerEvent.PlayerState.Ended) {
                            collector.processStateFinished()
                        }
                    },
                ),
                collector,
            )
                .onEach { collector.processCurrentPosition(player, it) }
                .launchIn(scope)
        }
    }

    /**
     * Wraps an untyped flow and keeps only Position events.
     */
    class TypedFlow(
        private val upstream: Flow<Any?>,
    ) : Flow<PlayerEvent.Position> {
        override suspend fun collect(downstream: FlowCollector<PlayerEvent.Position>) {
            upstream.collect(
                PositionCollector(
                    downstream,
                ),
            )
        }

        class PositionCollector(
            private val downstream: FlowCollector<PlayerEvent.Position>,
        ) : FlowCollector<Any?> {
            override suspend fun emit(value: Any?) {
                if (value is PlayerEvent.Position) {
                    downstream.emit(value)
                }
            }
        }
    }

    class ProgressStateFlow(
        private val upstream: Flow<PlayerEvent.Position>,
        private val collector: GoToLiveDataCollector,
    ) : Flow<PlayerEvent.Position> {
        override suspend fun collect(downstream: FlowCollector<PlayerEvent.Position>) {
            upstream.collect(
                ActiveProgressFilterCollector(
                    downstream,
                    collector,
                ),
            )
        }

        class ActiveProgressFilterCollector(
            private val downstream: FlowCollector<PlayerEvent.Position>,
            private val collector: GoToLiveDataCollector,
        ) : FlowCollector<PlayerEvent.Position> {
            override suspend fun emit(value: PlayerEvent.Position) {
                // Ads and positions with zero duration hide the prompt and are not forwarded.
                if (value.isAd || value.duration == 0L) {
                    collector.hide()
                } else {
                    downstream.emit(value)
                }
            }
        }
    }
}
