/*
 * Lists the outcomes a forgot-password flow can report: finished with a username, dismissed, or
 * reset.
 */
package auth.forgotpassword

sealed class ForgotPasswordAction {

    data class Finished(val username: String) : ForgotPasswordAction() {
        override fun toString() = "FORGOT_PW_FINISHED(username=${username})"
    }

    object Dismissed : ForgotPasswordAction()

    object Reset : ForgotPasswordAction()
}
