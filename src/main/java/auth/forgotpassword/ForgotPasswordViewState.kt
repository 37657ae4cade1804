/*
 * Immutable forgot-password screen state holding the entered username, its error text and an
 * optional finishing action.
 */
package auth.forgotpassword

data class ForgotPasswordViewState(
    val username: String = "",
    val usernameError: String = "",
    val result : ForgotPasswordAction? = null
)
