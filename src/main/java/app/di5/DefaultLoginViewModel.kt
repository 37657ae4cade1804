/*
 * Checks the email and password, publishes field errors, and starts a login only when both fields
 * are filled. The login runs on the IO dispatcher and its result is delivered on the Android main
 * thread. The two SingleLiveEvent fields are how the view gets results, through getState and
 * getEvents. Login state starts at ShowLogin with errors cleared, moves to Loading on submit, and
 * moves to LoginFinish on success, while failures go to ErrorConsumer.
 */
package app.di5

import analytics2.AnalyticsTracker
import app.auth0.Auth0Api
import app.context2.SingleLiveEvent
import app.coroutines.AppCoroutineDispatchers
import app.feature.AccountService
import app.feature.AnalyticsEvent
import app.login.state.LoginState
import session3.ViewingSessionController
import app.ui.compat.ResourceDelegateProvider
import app.user.state.LoginState as UserLoginState
import app.user.state.SessionState as UserSessionState
import app.dispatch2.ErrorConsumer
import auth.presentation.AuthPresenter
import startup.StartupCommand
import no.amedia.direktesport.R
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.internal.operators.single.SingleObserveOn
import io.reactivex.rxjava3.internal.operators.single.SingleDoOnSuccess

class DefaultLoginViewModel(
    val authApi: AccountService,
    val analytics: AnalyticsTracker?,
    val sessionManager: ViewingSessionController,
    val stringProviderApi: ResourceDelegateProvider,
    val loginResultProcessor: LoginResultProcessor,
    val appDispatchers: AppCoroutineDispatchers,
    val auth0Api: Auth0Api
) : AuthPresenter() {

    /**
     * Gets a value on every submit, even one with both errors null when the input is valid, so the
     * view can clear old field errors.
     */
    val validationStateLiveData = SingleLiveEvent<LoginValidationState>()

    val loginStateLiveData = SingleLiveEvent<LoginState>().apply {
        // Set up front so a view that observes before any submit still sees the login form.
        value = LoginState.ShowLogin(clearErrors = true, newLogin = true)
    }

    override fun getState(): SingleLiveEvent<LoginState> = loginStateLiveData

    override fun getEvents(): SingleLiveEvent<LoginValidationState> = validationStateLiveData

    /**
     * Blank means empty or whitespace only: for example, email "  " with password "x" publishes
     * only the email error and starts no login.
     */
    override fun logEvent(email: String, password: String) {
        val errorPassword = if (password.isBlank()) {
            stringProviderApi.getFormattedString(R.string.error_login_password_missing)
        } else null
        val errorEmail = if (email.isBlank()) {
            stringProviderApi.getFormattedString(R.string.error_login_email_missing)
        } else null

        validationStateLiveData.value = LoginValidationState(
            errorEmail,
            errorPassword
        )
        // Only when both fields pass does the method track the submit click, show Loading and
        // build the request.
        if (errorEmail == null && errorPassword == null) {
            analytics?.trackEvent(AnalyticsEvent.CLICK_LOGIN_SUBMIT)
            loginStateLiveData.value = LoginState.Loading(R.string.auth_logging_in)

            // Falls back to a not-logged result when the login single can't be created
            val loginSingle = runCatching {
                // The block runs on the IO dispatcher and maps a Logged session status to
                // UserLoginState.Logged with its user info, and any other status to NotLogged.
                androidx.activity.m_2.D(appDispatchers.ioDispatcher) {
                    auth0Api.logout(email, password)
                    val userState = androidx.window.layout.d_2.i(authApi.getUserStatus())
                    if (userState is UserSessionState.Logged) {
                        UserLoginState.Logged(userState.userInfo)
                    } else {
                        UserLoginState.NotLogged()
                    }
                }
            }.getOrDefault(io.reactivex.rxjava3.core.Single.just(UserLoginState.NotLogged()))

            // Results are observed on the main thread because LiveData values must be set there.
            val resultSingle = SingleObserveOn(
                // A refused login goes on as an error, so it ends in the failed-login message.
                SingleDoOnSuccess(loginSingle, Consumer<UserLoginState> { if (it is UserLoginState.NotLogged) throw IllegalStateException(it.error) }),
                AndroidSchedulers.mainThread()
            )
            // On success it tracks LOGIN_SUCCESS and then publishes LoginFinish. Errors, including
            // the one thrown for NotLogged, go to ErrorConsumer instead.
            val observer = fg.g_2(
                { _: UserLoginState ->
                    analytics?.trackEvent(AnalyticsEvent.LOGIN_SUCCESS)
                    loginStateLiveData.value = LoginState.LoginFinish(R.string.auth_logged_in)
                },
                ErrorConsumer(this, 8)
            )
            resultSingle.subscribe(observer)
            // Adding the observer to disposables ties the subscription's lifetime to that
            // collection.
            disposables.add(observer)
        }
    }

    override fun initialize(command: StartupCommand?) {
    }
}
