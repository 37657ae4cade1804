package app.factories

import app.session.state.ProfileState
import app.session.state.SessionState

/**
 * Accepts logged-in sessions with a logged profile, and idle sessions.
 */
object LoggedInPredicate : (SessionState) -> Boolean {
    /**
     * LoggedIn with any other profile state is rejected; Idle passes whatever its profile.
     */
    override fun invoke(sessionState: SessionState): Boolean =
        (sessionState is SessionState.LoggedIn && sessionState.profileState is ProfileState.Logged) ||
            (sessionState is SessionState.Idle)
}
