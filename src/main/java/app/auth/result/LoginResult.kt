package app.auth.result

/**
 * The outcome of a login through the remote portal.
 */
sealed class LoginResult {
    /** The user is logged in. */
    object Success : LoginResult()
}
