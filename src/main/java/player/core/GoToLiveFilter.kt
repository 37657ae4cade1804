/*
 * Forwards only GoToLiveState values from a flow of any type to the wrapped collector and drops
 * every other value.
 */
package player.core

import gotolive.PlayerState as GoToLiveState
import kotlinx.coroutines.flow.FlowCollector

class GoToLiveFilter(private val upstream: FlowCollector<GoToLiveState>): FlowCollector<Any> {
  override suspend fun emit(value: Any) {
    if (value is GoToLiveState)
      upstream.emit(value)
  }

}
