package auth.exception

import app.error.ApiException

/**
 * A failed web login or logout, with the error code and description the auth server (or the
 * device, e.g. "a0.browser_not_available") gave.
 */
class AuthException(
    private val code: String,
    private val description: String,
    cause: Throwable? = null,
) : ApiException("An error occurred when trying to authenticate with the server.", cause) {

    fun code(): String = code

    fun description(): String = description
}
