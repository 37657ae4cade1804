package auth

/**
 * Singleton subclasses carry no message or cause, so a when over them can be exhaustive.
 */
sealed class AuthException : Throwable() {
    object Unauthorized : AuthException()
    object Cancelled : AuthException()
    object Denied : AuthException()
    object Expired : AuthException()
    object Timeout : AuthException()
    object Failed : AuthException()
    /** The sign-in redirect came back without its "code" query parameter. */
    object CodeParamMissing : AuthException()
}
