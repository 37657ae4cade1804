package app.di5

import app.session.state.ProfileState
import app.session.state.SessionState
import kotlinx.coroutines.flow.first

/**
 * Waits for the first session state whose profile state is not logged out.
 */
internal suspend fun DefaultLoginViewModel.loginInternalContinuation(): SessionState = sessionManager.state.first { state ->
        ((state as? SessionState.LoggedIn)?.profileState ?: ProfileState.LoggedOutState) != ProfileState.LoggedOutState
    }
