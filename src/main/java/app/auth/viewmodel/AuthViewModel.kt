/*
 * Declares the password-editing contract for auth screens: setting a policy and a save handler,
 * exposing password change state as LiveData, and two password checks that take required and
 * minimum flags.
 */
package app.auth.viewmodel

import androidx.lifecycle.LiveData
import app.feature.BaseViewModel
import app.password.PasswordChangeAction
import auth.ui.UserSaveClickHandler
import policy.PasswordPolicy

abstract class AuthViewModel : BaseViewModel() {

	abstract fun setPasswordPolicy(passwordPolicy: PasswordPolicy?)

	abstract fun reset()
	abstract fun setNavigator(navigator: UserSaveClickHandler?)

	abstract val viewPasswordEditState: LiveData<PasswordChangeAction>

	abstract fun isPasswordValid(password: String, required: Boolean, minimum: Boolean): Boolean

	abstract fun validatePassword(password: String, required: Boolean, minimum: Boolean): Boolean
}
