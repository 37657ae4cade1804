/*
 * Keeps a ForgotPasswordViewState in uiState, exposed through getViewState, and each handler
 * stores a copy of the current state with some fields changed. An empty username clears the error
 * and resets the result, then fills the username from the account's auth state. A typed username
 * is stored as it is. showUsernameError validates the text locally and only then asks the account
 * service for a status. Every failure goes through showError, which writes a message into the
 * username error.
 */
package app.login

import androidx.lifecycle.LiveData
import androidx.lifecycle.c0
import app.feature.AccountService
import app.feature.AnalyticsEvent
import app.context2.Validators
import app.ui.compat.ResourceDelegateProvider
import analytics2.AnalyticsTracker
import auth.forgotpassword.ForgotPasswordAction
import auth.forgotpassword.ForgotPasswordViewModel
import auth.forgotpassword.ForgotPasswordViewState
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import no.amedia.direktesport.R
import timber.log.Timber
import java.io.IOException

class LoginViewModel(
    private val authApi: AccountService,
    private val validator: Validators,
    val config: AnalyticsTracker?,
    private val stringProviderApi: ResourceDelegateProvider
) : ForgotPasswordViewModel() {

    /**
     * This is seeded in init so the copy calls below have a state to start from; if the current
     * state read back were null, ?.copy would be skipped and null would be passed on.
     */
    private val uiState = c0<ForgotPasswordViewState>()

    init {
        uiState.k(ForgotPasswordViewState())
    }

    override fun onUsernameChanged(username: String?) {
        // Null and the empty string take the same path.
        if (username.isNullOrEmpty()) {
            uiState.k(
                uiState.d()?.copy(
                    result = ForgotPasswordAction.Reset,
                    usernameError = ""
                )
            )
            // The signed-in user's email becomes the username; failures are shown as the username error.
            disposables.add(
                authApi.getAuthState()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ user -> uiState.k(uiState.d()?.copy(result = ForgotPasswordAction.Dismissed, username = user.email)) }, ::showError)
            )
            // Without this return, the state would also be set to Dismissed with the empty
            // username.
            return
        }
        uiState.k(
            uiState.d()?.copy(
                result = ForgotPasswordAction.Dismissed,
                username = username
            )
        )
    }

    override fun showUsernameError(username: String) {
        // Blank is checked before format, so an entry of only spaces gets the missing text rather
        // than the invalid one.
        val errorMessage = when {
            username.isBlank() -> stringProviderApi.getFormattedString(R.string.error_login_email_missing)
            validator.isInvalidEmail(username) -> stringProviderApi.getFormattedString(R.string.error_login_email_invalid)
            else -> null
        }

        if (errorMessage != null) {
            uiState.k(uiState.d()?.copy(usernameError = errorMessage))
        } else {
            // The result goes to Reset and the error clears before the request starts, so an
            // earlier Dismissed result does not stand while the check runs.
            uiState.k(
                uiState.d()?.copy(
                    result = ForgotPasswordAction.Reset,
                    usernameError = ""
                )
            )
            disposables.add(
                authApi.getParentalControlStatus(username)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ status ->
                        if (status.status == "OK") {
                            uiState.k(
                                uiState.d()?.copy(
                                    result = ForgotPasswordAction.Dismissed,
                                    username = username,
                                )
                            )
                        } else {
                            showError(IllegalStateException("Forgot password status ${status.status}"))
                        }
                    },
                    {error -> showError(error)})
            )
        }
    }

    override fun getViewState(): LiveData<ForgotPasswordViewState> = uiState

    /**
     * A failed request is logged and tracked; the username field shows the network message for
     * I/O failures and the general one otherwise.
     */
    private fun showError(error: Throwable) {
        Timber.e(error, "Failed to handle forgot password")
        config?.trackEvent(AnalyticsEvent.FORGOT_PASSWORD_ERROR)
        // Only IOException and its subclasses get the network text. For example, the
        // IllegalStateException raised for a status other than OK falls to the general message.
        val message = if (error is IOException) {
            stringProviderApi.getFormattedString(R.string.auth_error_network)
        } else stringProviderApi.getFormattedString(R.string.error_general_message)
        uiState.k(uiState.d()?.copy(usernameError = message))
    }
}
