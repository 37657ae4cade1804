/*
 * Resumes a suspended coroutine with the result of a CredentialsManager request. Received
 * credentials become an Auth0Token, and a failure becomes an exception thrown at the suspension
 * point.
 */
package app.presenter

import auth.Auth0Token
import com.auth0.android.authentication.storage.CredentialsManagerException
import com.auth0.android.callback.Callback
import com.auth0.android.result.Credentials
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class CredentialsCallback(private val continuation: Continuation<Auth0Token?>) : Callback<Credentials, CredentialsManagerException> {
    override fun onSuccess(result: Credentials) {
        l40.a_2.a.a("Credentials retrieved!")
        // An empty access token yields null rather than a token. Otherwise the Date expiresAt is
        // converted to an Instant.
        val token = result.accessToken
            .takeIf {
                it.isNotEmpty()
            }
            ?.let { accessToken ->
                Auth0Token(
                    token = accessToken,
                    expiresAt = result.expiresAt.toInstant()
                )
            }

        continuation.resume(token)
    }

    override fun onFailure(error: CredentialsManagerException) {
        l40.a_2.a.a("Credentials not available: ${error.message}")
        // The exception is thrown inside getAuth0Credentials, where getAuthToken's runCatching
        // catches it and inspects its cause.
        continuation.resumeWithException(error)
    }
}
