/*
 * Keeps the latest ViewingSessionController passed to onSessionChanged and exposes its current
 * session and state flow.
 */
package session

import kotlinx.coroutines.flow.Flow
import session3.SessionListener
import session3.ViewingSessionController
import app.session.state.SessionState

class SessionStateHolder : SessionListener<Flow<SessionState>> {
    lateinit var sessionManager: ViewingSessionController

    override fun onSessionChanged(manager: ViewingSessionController) {
        sessionManager = manager
    }

    // Falls back to Loading until a session manager has been set
    val session get() = if (::sessionManager.isInitialized) sessionManager.currentSession else SessionState.Loading
    /**
     * Unlike session, this throws if it is read before onSessionChanged has set the manager.
     * watchSessionState returns this same flow.
     */
    val sessionState get() = sessionManager.state

    override fun watchSessionState() = sessionState
}
