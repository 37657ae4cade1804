/*
 * Holds the state of a two-field password form and sends a password change request. Each validate
 * call checks its field against the same rules and stores the value only when it is valid. It then
 * rebuilds the immutable PasswordFormState and posts it as an Edit action through
 * passwordEditState. The continue button is enabled only when both stored values are non-empty.
 * setNavigator sends the stored values to AccountService: it posts Idle first, posts Dismiss on
 * success, and passes the error text to the caller's handler on failure.
 */
package app.auth.password

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import auth.ui.UserSaveClickHandler
import app.auth.viewmodel.AuthViewModel
import app.feature.AccountService
import app.password.PasswordChangeAction
import app.password.PasswordFormState
import policy.PasswordPolicy
import app.ui.compat.ResourceDelegateProvider
import app.context2.Validators
import analytics2.AnalyticsTracker
import errors.resolveErrorMessage
import javax.inject.Inject
import no.amedia.direktesport.R
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

/** Minimum accepted password length */
internal const val MIN_VALID_PASSWORD_LENGTH = 5

/** ViewModel for the password form */
class PasswordFormViewModel @Inject constructor(
    private val authApi: AccountService,
    private val validator: Validators,
    private val appNavigator: AnalyticsTracker?,
    private val stringProviderApi: ResourceDelegateProvider) : AuthViewModel() {

    /**
     * Replaced by copy on each validation rather than mutated, so every posted Edit carries its
     * own snapshot.
     */
    private var formState = PasswordFormState()
    /**
     * These fields hold only values that passed validation; an invalid entry resets its field to
     * empty.
     */
    private var email = ""
    private var password = ""
    private var listener: PasswordPolicy? = null

    /**
     * Starts as Edit with the default form state, so observers get a form before any input.
     */
    private val passwordEditState = MutableLiveData<PasswordChangeAction>().apply {
        value = PasswordChangeAction.Edit(formState)
    }

    /** @inheritDoc */
    override fun setPasswordPolicy(passwordPolicy: PasswordPolicy?) {
        listener = passwordPolicy
    }

    override fun reset() {
        // Posting Dismiss tells observers to close the form; the stored values are left unchanged.
        passwordEditState.value = PasswordChangeAction.Dismiss
    }

    /** @inheritDoc */
    override fun setNavigator(callback: UserSaveClickHandler?) {
        // Idle is posted before the request starts. The request uses whatever values the
        // validators last stored, which may be empty.
        passwordEditState.value = PasswordChangeAction.Idle
        val request = authApi.getParentalEvent(email, password)
        // Deliver the result on the main thread and keep the subscription for disposal
        val observedOnMain = request.observeOn(AndroidSchedulers.mainThread())
        val handled = kg.h_2(observedOnMain) { passwordEditState.value = PasswordChangeAction.Dismiss }
        // Success posts Dismiss. Failure leaves the state at Idle and only hands the resolved
        // message to the callback, which may be null.
        val observer = handled.subscribe({
            passwordEditState.value = PasswordChangeAction.Dismiss
        }, {
            callback?.invoke(it.resolveErrorMessage())
        })
        // Kept in disposables so this subscription can be disposed together with the others held
        // there.
        disposables.add(observer)
    }

    /** @inheritDoc */
    override val viewPasswordEditState: LiveData<PasswordChangeAction> get() = passwordEditState

    /** @inheritDoc */
    override fun validatePassword(password: String, showError: Boolean, isFieldEdited: Boolean): Boolean {
        val errorMessage = when {
            // Empty input gets the missing message. For example, "abc" has length 3, which is
            // below the minimum of 5, so it gets the invalid-length message formatted with 5.
            validator.isNullOrEmpty(password) -> stringProviderApi.getFormattedString(R.string.error_login_password_missing)
            password.length < MIN_VALID_PASSWORD_LENGTH -> stringProviderApi.getFormattedString(R.string.error_login_password_invalid, MIN_VALID_PASSWORD_LENGTH)
            else -> ""
        }
        // Must be set before the copy below, because isFormValid reads this field.
        this.password = if (errorMessage.isEmpty()) password else ""
        formState = formState.copy(
            errorGeneral = "",
            errorNewPassword = if (showError || isFieldEdited) errorMessage else "",
            buttonContinueEnabled = isFormValid())
        passwordEditState.value = PasswordChangeAction.Edit(formState)
        return errorMessage.isEmpty()
    }

    /** @inheritDoc */
    override fun isPasswordValid(password: String, showError: Boolean, isFieldEdited: Boolean): Boolean {
        // Same rules as validatePassword, but the error goes to errorOldPassword.
        val errorMessage = when {
            validator.isNullOrEmpty(password) -> stringProviderApi.getFormattedString(R.string.error_login_password_missing)
            password.length < MIN_VALID_PASSWORD_LENGTH -> stringProviderApi.getFormattedString(R.string.error_login_password_invalid, MIN_VALID_PASSWORD_LENGTH)
            else -> ""
        }
        this.email = if (errorMessage.isEmpty()) password else ""
        formState = formState.copy(
            errorGeneral = "",
            errorOldPassword = if (showError || isFieldEdited) errorMessage else "",
            buttonContinueEnabled = isFormValid())
        passwordEditState.value = PasswordChangeAction.Edit(formState)
        return errorMessage.isEmpty()
    }

    private fun isFormValid() : Boolean {
        return email.isNotEmpty() && password.isNotEmpty()
    }

}
