package app.di5

import app.session.state.SessionState
import kotlinx.coroutines.flow.collect

/**
 * Publishes every login state produced for the given session state.
 */
internal suspend fun DefaultLoginViewModel.loginFlowContinuation(sessionState: SessionState) {
        // LiveData.value must be set on the main thread, so this must be collected there.
        loginResultProcessor.onLoginSuccess(sessionState, validationStateLiveData)
            .collect { state -> loginStateLiveData.value = state }
    }
