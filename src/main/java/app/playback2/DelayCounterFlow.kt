/*
 * Wraps each downstream collector so every upstream event is checked in turn. Only Playing events
 * outside ads pass on, with no buffering.
 */
package app.playback2

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import media.playback.events.PlayerEvent

internal class DelayCounterFlow(
  private val upstream: Flow<PlayerEvent>,
) : Flow<PlayerEvent> {

  override suspend fun collect(collector: FlowCollector<PlayerEvent>) {
    upstream.collect(FilteringCollector(collector))
  }

  private class FilteringCollector(
    private val downstream: FlowCollector<PlayerEvent>,
  ) : FlowCollector<PlayerEvent> {

    override suspend fun emit(value: PlayerEvent) {
      // Playing events during an ad, and every other event type, are dropped.
      if (value is PlayerEvent.PlayerState.Playing && !value.isPlayingAd) {
        downstream.emit(value)
      }
    }
  }
}
