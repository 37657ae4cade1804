/*
 * Filters the asset's audio events down to playing events outside an ad, passes them through
 * delayed with the playback options' counter-incrementation time limit, waits for the first result
 * and hands that event to the ad-visibility rule's counter.
 */
package app.playback2

import app.flow.awaitFirst
import app.flow.delayed
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import media.playback.events.PlayerEvent
import player.config.AdVisibilityOption
import player.config.adVisibilityRuleCounterIncrementationTimeLimit

class DelayCounterIncrementation(
    val source: SingleAssetSource,
    val rule: AdVisibilityOption.CustomAdRule
) {
    suspend fun run() {
        val events = source.events.audioEvents

        val eventsWithCounter = delayed(FilteredFlow(events), source.playbackOptions.adVisibilityRuleCounterIncrementationTimeLimit)

        // Suspends until the delayed, filtered flow yields one event, so each call to run
        // increments the counter at most once.
        val event = awaitFirst(eventsWithCounter)
        rule.incrementCounter(event)
    }

    // Passes on only playing events that are not part of an ad.
    private class FilteredFlow(
        private val upstream: Flow<PlayerEvent>
    ) : Flow<PlayerEvent> {
        override suspend fun collect(collector: FlowCollector<PlayerEvent>) {
            upstream.collect { event ->
                if (event is PlayerEvent.PlayerState.Playing && !event.isPlayingAd) {
                    collector.emit(event)
                }
            }
        }
    }
}
