/*
 * Contract for a player-side session handle: it exposes access status as a flow, accepts an
 * attached player, starts, and reports the session id.
 */
package session3

import app.session.state.AccessStatus
import auth.usecases.ViewingSessionIdFunctionReference
import kotlinx.coroutines.flow.Flow

interface PlayerController {
    val viewingSessionState: Flow<AccessStatus>
    fun attachPlayer(player: ViewingSessionIdFunctionReference)
    fun start()
    fun getSessionId(): String
}
