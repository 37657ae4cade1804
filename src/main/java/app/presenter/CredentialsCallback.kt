package app.presenter

import auth.Auth0Token
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class CredentialsCallback(private val continuation: Continuation<Auth0Token?>) : x3.a_2 {
    override fun onSuccess(result: Any?) {
        // Throws ClassCastException if the result is not b4.a_2.
        result as b4.a_2
        l40.a_2.a.a("Credentials retrieved!")
        // An empty access token resumes with null rather than a token.
        val token = result.a()
            .takeIf {
                it.isNotEmpty()
            }
            ?.let { accessToken ->
                Auth0Token(
                    accessToken = accessToken,
                    expiresAt = result.b().toInstant()
                )
            }

        continuation.resume(token)
    }

    override fun onFailure(error: u3.b_2) {
        error as w3.d_2
        l40.a_2.a.a("Credentials not available: ${error.message}")
        // Rethrown at the suspension point, where getAuthToken's runCatching turns it into null.
        continuation.resumeWithException(error)
    }
}
