/*
 * Turns the session state reached after a login into the LoginState values to show. On failure it
 * writes the failed-login message into both validation fields. A login counts as a success only
 * when the session is LoggedIn and its profile state is Logged with at least one profile. In that
 * case the flow emits Loading and then one final state, while every other case emits a single
 * ShowLogin. The flow is cold, so analytics and background calls run again on each collection.
 */
package app.di5

import androidx.lifecycle.MutableLiveData
import app.feature.AccountService
import app.feature.AnalyticsEvent
import app.feature.AnalyticsParam
import logging.Logger2
import app.login.state.LoginState
import app.profile.event.ProfileView2
import app.session.state.ProfileState
import app.session.state.SessionState
import app.ui.compat.ResourceDelegateProvider
import analytics2.AnalyticsTracker
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import no.amedia.direktesport.R
import io.reactivex.rxjava3.schedulers.Schedulers

class LoginResultProcessor(
    val authApi: AccountService,
    val analytics: AnalyticsTracker?,
    val profileRepository: ProfileView2?,
    val stringProviderApi: ResourceDelegateProvider
) {
    /**
     * Maps the session state reached after a login attempt to the login states to show.
     */
    fun onLoginSuccess(
        sessionState: SessionState,
        validationState: MutableLiveData<LoginValidationState>?
    ): Flow<LoginState> = flow {
        when (sessionState) {
            is SessionState.LoggedIn -> {
                // If the profile state is not Logged, the cast gives null and the login is treated
                // like one with an empty profile list.
                val loggedState = sessionState.profileState as? ProfileState.Logged
                if (loggedState == null || loggedState.profileData.profiles.isEmpty()) {
                    emit(loginFailed(validationState))
                } else {
                    analytics?.trackEvent(AnalyticsEvent.LOGIN_SUCCESS)
                    emit(LoginState.Loading(R.string.auth_logging_in))
                    // The checks run in order: a profile action handled by profileRepository gives
                    // Empty, an active profile gives LoginFinish, and otherwise a ticket is
                    // fetched for the first profile. A null repository counts as not handled.
                    emit(
                        if (profileRepository?.onProfileAction(loggedState) == true) {
                            LoginState.Empty
                        } else if (loggedState.profileData.activeProfile != null) {
                            LoginState.LoginFinish(R.string.auth_logged_in)
                        } else {
                            // No profile selected yet: act on the first profile in the background
                            val firstProfileId = loggedState.profileData.profiles.first().id
                            // The profile list is known to be non-empty from the check above, so
                            // first() has an element. The fetch runs on the IO scheduler without
                            // being awaited, and its failure is only logged.
                            authApi.fetchTicket(firstProfileId)
                                .subscribeOn(Schedulers.io())
                                .subscribe({}, { Logger2.d("Ticket fetch failed after login") })
                            LoginState.LoginFinish(R.string.auth_logged_in)
                        }
                    )
                }
            }
            is SessionState.Initial -> {
                // Only the subscription is started; the result of verifyPhone is not observed.
                authApi.verifyPhone(null)
                    .subscribe()
                analytics?.trackEvents(AnalyticsEvent.LOGIN_ERROR, AnalyticsParam.ERROR to null)
                Logger2.d(null)
                emit(loginFailed(validationState))
            }
            else -> {
                Logger2.d("Unknown submitRequest response state")
                emit(loginFailed(validationState))
            }
        }
    }

    /**
     * Returns a ShowLogin built with its default arguments, unlike the initial state, which clears
     * errors.
     */
    private fun loginFailed(validationState: MutableLiveData<LoginValidationState>?): LoginState.ShowLogin {
        validationState?.value = LoginValidationState(
            errorEmail = stringProviderApi.getFormattedString(R.string.auth_error_login_failed),
            errorPassword = stringProviderApi.getFormattedString(R.string.auth_error_login_failed)
        )
        return LoginState.ShowLogin()
    }
}
