package app.password

/**
 * Values represent the text state of the password change form.
 */
data class PasswordFormState(
    val errorGeneral: String = "",
    val errorOldPassword: String = "",
    val errorNewPassword: String = "",
    val buttonContinueEnabled: Boolean = false
)
