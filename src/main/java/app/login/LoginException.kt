package app.login

/**
 * A failure while logging in or reading the logged-in user, reported to the error reporter.
 */
class LoginException(message: String, cause: Throwable?) : Exception(message, cause)
