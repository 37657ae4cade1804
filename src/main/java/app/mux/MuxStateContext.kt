/*
 * Groups the trackers, coroutine scope, stats object, event bus and `MuxStateActions` used to
 * drive Mux tracking, together with the current mutable state.
 */
package app.mux

import app.analytics.MuxEventDispatcher
import app.analytics.PlayerEventTracker
import app.analytics.PlayerSnapshot
import app.analytics.UserStateTracker
import kotlinx.coroutines.CoroutineScope

class MuxStateContext(
    val userStateUpdates: UserStateTracker,
    val eventUpdates: PlayerEventTracker,
    val muxCoroutineScope: CoroutineScope,
    val muxPlayerValues: PlayerSnapshot,
    val stats: bf.f,
    val eventDispatcher: MuxEventDispatcher,
    val muxEventBus: events.EventQueue,
    val muxStateActions: MuxStateActions
)
{
    /**
     * Starts idle. It is replaced by whatever each `MuxState` handler returns.
     */
    var state: MuxState = MuxState.IdleState()
}
