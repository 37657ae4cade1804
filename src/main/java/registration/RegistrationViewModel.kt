/*
 * Drives a registration form. Each validate or set call stores a cleaned field only when it is
 * valid, and stores blank or null otherwise. It then recomputes that field's error and the
 * continue-button flag and hands a new EditFormState to viewUserEditState. handleEvent registers
 * the user with the stored fields, and saveChanges fetches the auth state. Both set Idle first and
 * give UserInfo results to viewUserInfo. On failure they call the launcher with a general error
 * message.
 */
package registration

import androidx.lifecycle.LiveData
import androidx.lifecycle.c0
import analytics2.AnalyticsTracker
import app.account.model.AccountEditViewModel
import app.authui.edit.LoadUserDataLauncher
import app.authui.edit.SaveUserLauncher
import app.context2.Validators
import app.dialog2.DialogResult
import app.editform.EditFormState
import app.editform.FormState
import app.feature.AccountService
import app.ui.compat.ResourceDelegateProvider
import no.amedia.direktesport.R
import no.tv2.android.lib.data.sumo.user.model.Gender
import no.tv2.android.lib.sdk.session.entities.UserInfo
import java.time.LocalDate
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.internal.operators.single.SingleObserveOn

/**
 * A date fails when the date plus 13 years is still after today. Someone turning 13 tomorrow is
 * rejected, and someone turning 13 today passes, because equal is not after.
 */
private const val MINIMUM_AGE_FOR_REGISTRATION = 13L

internal class RegistrationViewModel(
    accountService: AccountService,
    validator: Validators,
    gateway: AnalyticsTracker?,
    stringProvider: ResourceDelegateProvider
) : AccountEditViewModel(
) {

    private val stringProvider = stringProvider
    private val authApi = accountService
    private val gateway = gateway
    private val validator = validator
    /**
     * The latest state. Each update copies it, so error texts already set for other fields carry
     * over.
     */
    private var formState = EditFormState()

    /**
     * These fields hold only validated values, and blank or null means invalid or not yet entered.
     * isFormValid relies on this.
     */
    private var email = ""
    private var mobileNumber: String = ""
    private var gender: Gender? = null
    private var birthDate: LocalDate? = null
    private var firstName = ""
    private var lastName = ""

    private val viewUserEditState = c0<FormState>().apply {
        k(FormState.Edit(EditFormState()))
    }

    private val viewUserInfo = c0<UserInfo>()

    /**
     * Falls back to today when no valid date is stored, which includes the case where a too-young
     * date was cleared.
     */
    override fun getDateOfBirth(): LocalDate = birthDate ?: LocalDate.now()

    override fun setGender(gender: Gender) {
        this.gender = gender
        // Gender has no error of its own, so this call only clears the general error and rechecks
        // the button.
        val state = formState.copy(
            errorGeneral = "",
            buttonContinueEnabled = isFormValid()
        )
        updateState(state)
    }

    override fun saveChanges(launcher: LoadUserDataLauncher) {
        // Idle while the account is loaded; on failure the launcher shows the error dialog.
        viewUserEditState.k(FormState.Idle)

        // The UserInfo lambda forwards the result. The other lambda puts the form back into Edit
        // with the current formState before showing the error, and the success path leaves the
        // Idle state in place.
        val observer = fg.g_2<UserInfo>(
            { userInfo -> viewUserInfo.k(userInfo) },
            {
                viewUserEditState.k(FormState.Edit(formState))
                launcher(DialogResult.Custom(message = R.string.error_general_message))
            }
        )
        // Results are delivered on the Android main thread, so both lambdas run there.
        SingleObserveOn(authApi.getAuthState(), AndroidSchedulers.mainThread()).subscribe(observer)
        // The observer is kept in disposables so it can be disposed along with the other
        // subscriptions.
        disposables.add(observer)
    }

    override fun handleEvent(launcher: SaveUserLauncher) {
        viewUserEditState.k(FormState.Idle)

        // This requires a valid birth date to be stored, because with none the !! throws. An
        // absent gender is sent as UNKNOWN.
        val registration = authApi.registerUser(
            firstName, lastName, email, mobileNumber, birthDate!!, gender ?: Gender.UNKNOWN
        )
        val observer = fg.g_2<UserInfo>(
            { userInfo -> viewUserInfo.k(userInfo) },
            { launcher(DialogResult.Custom(message = R.string.error_general_message)) }
        )
        // doFinally restores Edit with the current formState after success or failure, which ends
        // the Idle state set above.
        SingleObserveOn(registration, AndroidSchedulers.mainThread()).doFinally {
            viewUserEditState.k(FormState.Edit(formState))
        }.subscribe(observer)
        disposables.add(observer)
    }

    override fun getViewUserEditState(): LiveData<FormState> = viewUserEditState

    override fun getViewUserInfo(): LiveData<UserInfo> = viewUserInfo

    override fun setDateOfBirth(date: LocalDate) {
        // Checks the age limit against today's date.
        val dateErrorAge = if (date.plusYears(MINIMUM_AGE_FOR_REGISTRATION).isAfter(LocalDate.now())) {
            stringProvider.getFormattedString(R.string.error_registration_birthdate_below_limit, MINIMUM_AGE_FOR_REGISTRATION)
        } else {
            ""
        }
        // A too-young date is stored as null, so isFormValid stays false and getDateOfBirth falls
        // back to today.
        this.birthDate = if (dateErrorAge.isEmpty()) {
            date
        } else {
            null
        }

        // Unlike the text fields, a date error is shown at once, with no touched or submitted
        // gate.
        val state = formState.copy(
            errorGeneral = "",
            errorDateOfBirth = dateErrorAge,
            buttonContinueEnabled = isFormValid()
        )
        updateState(state)
    }

    override fun validateEmail(
        emailInput: String,
        isTouched: Boolean,
        isSubmitted: Boolean
    ): Boolean {
        val email = emailInput.trim()
        var emailError = ""
        // An empty email gets the missing message. Otherwise a malformed email gets the invalid
        // message.
        if (validator.isNullOrEmpty(email)) {
            emailError = stringProvider.getFormattedString(R.string.error_login_email_missing)
        } else if (validator.isInvalidEmail(email)) {
            emailError = stringProvider.getFormattedString(R.string.error_login_email_invalid)
        }
        // Email is not part of isFormValid, so it never changes the button state.
        val validEmail = email.isNotEmpty() && !validator.isInvalidEmail(email)
        this.email = if (validEmail) email else ""

        // Errors stay hidden until the field is touched or the form is submitted. The stored value
        // and the returned validity are updated regardless.
        emailError = if (isTouched || isSubmitted) emailError else ""
        val state = formState.copy(
            errorGeneral = "",
            errorEmail = emailError,
            buttonContinueEnabled = isFormValid()
        )
        updateState(state)
        return validEmail

    }

    override fun validateFirstName(
        firstNameInput: String,
        isTouched: Boolean,
        isSubmitted: Boolean
    ): Boolean {
        val firstNameInput = firstNameInput.trim()

        var firstNameError = ""
        // Emptiness after trimming is the only rule, so input of "  " counts as missing.
        if (validator.isNullOrEmpty(firstNameInput)) {
            firstNameError =
                stringProvider.getFormattedString(R.string.error_registration_firstname_missing)
        }
        val validFirstName = firstNameError.isEmpty()
        this.firstName = if (validFirstName) firstNameInput else ""

        firstNameError = if (isTouched || isSubmitted) firstNameError else ""
        val state = formState.copy(
            errorGeneral = "",
            errorFirstName = firstNameError,
            buttonContinueEnabled = isFormValid()
        )
        updateState(state)
        return validFirstName

    }

    override fun validateLastName(
        lastNameInput: String,
        isTouched: Boolean,
        isSubmitted: Boolean
    ): Boolean {
        val lastNameInput = lastNameInput.trim()

        var lastNameError = ""
        // Same rule as the first name: only emptiness after trimming is checked.
        if (validator.isNullOrEmpty(lastNameInput)) {
            lastNameError =
                stringProvider.getFormattedString(R.string.error_registration_lastname_missing)
        }
        val validLastName = lastNameError.isEmpty()
        this.lastName = if (validLastName) lastNameInput else ""

        // Without touch or submit, any earlier last-name error is cleared.
        val state = if (isTouched || isSubmitted) {
            formState.copy(
                errorGeneral = "",
                errorLastName = lastNameError,
                buttonContinueEnabled = isFormValid()
            )
        } else {
            formState.copy(
                errorGeneral = "",
                errorLastName = "",
                buttonContinueEnabled = isFormValid()
            )
        }
        updateState(state)
        return validLastName

    }

    /**
     * Despite the method's name, this checks a mobile number. It must be non-empty after trimming
     * and must match Validators.PATTERN_PHONE_NORWEGIAN.
     */
    override fun validatePassword(
        mobileNumberInput: String,
        isTouched: Boolean,
        isSubmitted: Boolean
    ): Boolean {
        val mobileNumber = mobileNumberInput.trim()

        var mobileNumberError = ""
        if (validator.isNullOrEmpty(mobileNumber)) {
            mobileNumberError =
                stringProvider.getFormattedString(R.string.error_registration_mobile_missing)
        } else if (!Validators.PATTERN_PHONE_NORWEGIAN.matcher(mobileNumber).matches()) {
            mobileNumberError =
                stringProvider.getFormattedString(R.string.error_registration_mobile_invalid)
        }
        val validMobileNumber = mobileNumberError.isEmpty()
        this.mobileNumber = if (validMobileNumber) mobileNumber else ""

        val state = if (isTouched || isSubmitted) {
            // On submit with a valid number and a valid form, errorMobileNumber is copied
            // unchanged from the previous state.
            if (isSubmitted && validMobileNumber && isFormValid()) {
                formState.copy(
                    errorGeneral = "",
                    buttonContinueEnabled = isFormValid()
                )
            } else {
                formState.copy(
                    errorGeneral = "",
                    errorMobileNumber = mobileNumberError,
                    buttonContinueEnabled = isFormValid()
                )
            }
        } else {
            formState.copy(
                errorGeneral = "",
                errorMobileNumber = "",
                buttonContinueEnabled = isFormValid()
            )
        }
        updateState(state)
        return validMobileNumber

    }

    /**
     * For example, names "A" and "B", a matching number, a set gender and a valid birth date give
     * true. If any of these is blank or null, the result is false.
     */
    private fun isFormValid(): Boolean {
        return firstName.isNotEmpty() && lastName.isNotEmpty() && mobileNumber.isNotEmpty()
                && gender != null && birthDate != null
    }

    /**
     * formState is assigned first because every later copy is built from it.
     */
    private fun updateState(newState: EditFormState) {
        this.formState = newState
        viewUserEditState.k(FormState.Edit(formState))
    }

}
