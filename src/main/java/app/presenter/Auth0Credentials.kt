package app.presenter

import app.callback.ErrorView
import app.coroutines.AppCoroutineDispatchers
import auth.Auth0Config
import auth.Auth0Token
import kotlin.coroutines.suspendCoroutine
import no.tv2.android.lib.commontoolkit.extensions.retryOnNetwork

class Auth0Credentials(
    private val config: Auth0Config,
    val credentialsManager: w3.c_2,
    val appCoroutineDispatchers: AppCoroutineDispatchers,
    val logger: ErrorView?
) {

    private val credentialsMutex: ai.c_2 = ai.d_2(false)

    suspend fun getAuthToken(): Auth0Token? {
        // Released in the finally block, so every exit, including the early null return, frees it.
        credentialsMutex.a()
        try {
            // Returns null without any fetch when credentialsManager.c() is false.
            if (!credentialsManager.c()) return null

            // Any failure left after retryOnNetwork becomes a null token instead of propagating.
            return runCatching {
                retryOnNetwork(4) { getAuth0Credentials() }
            }.onFailure { ex ->
                val cause = ex.cause
                // Only a v3.c_2 cause is logged and triggers credentialsManager.b(). Other
                // failures just yield null.
                if (cause is v3.c_2) {
                    logger?.onRedirect("AuthenticationException code: ${cause.a()}, description: ${cause.b()}")
                    logger?.onError(cause)
                    credentialsManager.b()
                }
            }
                .getOrNull()
        } finally {
            credentialsMutex.b(null)
        }
    }

    private suspend fun getAuth0Credentials(): Auth0Token? {
        return suspendCoroutine { continuation ->
            // fetch the credentials on the manager's executor
            credentialsManager.d.execute(
                w3.b_2(
                    credentialsManager,
                    CredentialsCallback(continuation),
                    config.authTokenMinTtlInSeconds
                )
            )
        }
    }

    companion object
}
