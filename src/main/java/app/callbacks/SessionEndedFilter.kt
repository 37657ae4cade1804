package app.callbacks

import app.session.state.SessionState

/**
 * Predicate on the [SessionState] stream.
 * Passes [SessionState.Expired], [SessionState.LoggedIn] and [SessionState.Idle].
 *
 * No captured state — a stateless singleton.
 */
object SessionEndedFilter : Function1<SessionState, Boolean> {
    /**
     * Every other SessionState is dropped; these three match the branches SessionStateMapper
     * handles specially.
     */
    override fun invoke(state: SessionState): Boolean =
        state is SessionState.Expired || state is SessionState.LoggedIn || state is SessionState.Idle
}
