/*
 * Abstract login view model: implementations start from an optional StartupCommand, expose login
 * state and validation events as single-live events, and log named events per screen.
 */
package auth.presentation

import app.context2.SingleLiveEvent
import app.di5.LoginValidationState
import app.feature.BaseViewModel
import app.login.state.LoginState
import startup.StartupCommand

abstract class AuthPresenter : BaseViewModel() {
    abstract fun initialize(command: StartupCommand? = null)
    abstract fun getState(): SingleLiveEvent<LoginState>
    abstract fun getEvents(): SingleLiveEvent<LoginValidationState>
    abstract fun logEvent(
        event: String,
        screen: String,
    )
}
