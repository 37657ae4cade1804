package app.account.model

import androidx.lifecycle.LiveData
import app.feature.BaseViewModel
import app.authui.edit.LoadUserDataLauncher
import app.authui.edit.SaveUserLauncher
import app.editform.FormState
import java.time.LocalDate
import no.tv2.android.lib.data.sumo.user.model.Gender
import no.tv2.android.lib.sdk.session.entities.UserInfo

/** ViewModel for handling the editable user account views */
abstract class AccountEditViewModel : BaseViewModel() {

    /** Get the current edit user state */
    abstract fun getViewUserEditState(): LiveData<FormState>

    /** Get the current user info */
    abstract fun getViewUserInfo(): LiveData<UserInfo>

    /**
     * Set the new gender
     *
     * @param gender New user gender.
     */
    abstract fun setGender(gender: Gender)

    /** Validate first name
     *
     *  @return true if valid
     * */
    abstract fun validateFirstName(firstName: String, showError: Boolean, isFieldEdited: Boolean): Boolean

    /** Validate last name
     *
     *  @return true if valid
     * */
    abstract fun validateLastName(firstName: String, showError: Boolean, isFieldEdited: Boolean): Boolean

    /** Validate email
     *
     *  @return true if valid
     * */
    abstract fun validateEmail(phone: String, showError: Boolean, isFieldEdited: Boolean): Boolean

    /** Validate password
     *
     *  @return true if valid
     * */
    abstract fun validatePassword(dateOfBirth: String, showError: Boolean, isFieldEdited: Boolean): Boolean

    /**
     * Saves the edited account data; the given LoadUserDataLauncher is the listener for the save.
     */
    abstract fun saveChanges(listener: LoadUserDataLauncher)

    /**
     * Handles an account page event with the given SaveUserLauncher.
     */
    abstract fun handleEvent(accountPageClickHandler: SaveUserLauncher)

    /** Set new date of birth */
    abstract fun setDateOfBirth(firstName: LocalDate)

    /** Get date of birth */
    abstract fun getDateOfBirth(): LocalDate
}
