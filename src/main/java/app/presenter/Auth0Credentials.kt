/*
 * Provides an Auth0 access token to suspending callers. getAuthToken holds a mutex so callers
 * fetch one at a time. It returns null without fetching when the CredentialsManager has no valid
 * credentials. Otherwise it bridges the manager's callback API into a coroutine through
 * getAuth0Credentials and CredentialsCallback. Every failure ends as null. When the failure's
 * cause is an AuthenticationException, it is also passed to the optional ErrorView and the stored
 * credentials are cleared.
 */
package app.presenter

import app.callback.ErrorView
import app.coroutines.AppCoroutineDispatchers
import auth.Auth0Config
import auth.Auth0Token
import com.auth0.android.authentication.AuthenticationException
import com.auth0.android.authentication.storage.CredentialsManager
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.sync.Mutex
import no.tv2.android.lib.commontoolkit.extensions.retryOnNetwork

class Auth0Credentials(
    private val config: Auth0Config,
    val credentialsManager: CredentialsManager,
    val appCoroutineDispatchers: AppCoroutineDispatchers,
    val logger: ErrorView?
) {

    private val credentialsMutex: Mutex = Mutex(false)

    suspend fun getAuthToken(): Auth0Token? {
        // The unlock is in finally, so a thrown or cancelled fetch does not leave later callers
        // blocked.
        credentialsMutex.lock()
        try {
            if (!credentialsManager.hasValidCredentials()) return null

            return runCatching {
                retryOnNetwork(4) { getAuth0Credentials() }
            }.onFailure { ex ->
                val cause = ex.cause
                if (cause is AuthenticationException) {
                    logger?.onRedirect("AuthenticationException code: ${cause.getCode()}, description: ${cause.getDescription()}")
                    logger?.onError(cause)
                    // After clearing, later calls fail hasValidCredentials and return null early
                    // instead of failing again.
                    credentialsManager.clearCredentials()
                }
            }
                .getOrNull()
        } finally {
            credentialsMutex.unlock()
        }
    }

    private suspend fun getAuth0Credentials(): Auth0Token? {
        // Suspends until CredentialsCallback resumes it. The configured minimum TTL is passed so
        // the manager can return a token that stays valid at least that long.
        return suspendCoroutine { continuation ->
            // fetch the credentials on the manager's executor
            credentialsManager.getCredentials(
                null,
                config.authTokenMinTtlInSeconds,
                CredentialsCallback(continuation)
            )
        }
    }

    companion object
}
