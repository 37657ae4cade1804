/*
 * Implements Auth0Api by handing each call to a collaborator obtained lazily. The web
 * authenticator handles browser login and the logout run by attach(), Auth0Service handles code
 * and token exchanges, the credentials store reads or clears saved tokens, and the password bundle
 * signs in with a username and password. Each dependency is Lazy, so none is built until a method
 * that uses it first runs. Suspending methods return whatever their collaborator returns or
 * throws.
 */
package app.sync2

import android.content.Context
import androidx.fragment.app.FragmentActivity
import app.auth0.Auth0Api
import app.auth0.RefreshTokenCallback
import auth.Auth0Token
import auth0.Auth0Service
import auth0.login
import app.repository3.PasswordLoginDependencies
import app.repository3.PasswordLoginCallback
import auth.portal.WebAuthenticator
import app.presenter.Auth0Credentials
import dagger.Lazy
import javax.inject.Inject
import kotlin.coroutines.suspendCoroutine
import timber.log.Timber

class AuthRepository @Inject constructor(
    private val webViewFlow: Lazy<WebAuthenticator>,
    private val credentials: Lazy<Auth0Credentials>,
    private val auth0Service: Lazy<Auth0Service>,
    private val auth0PasswordService: Lazy<PasswordLoginDependencies>,
) : Auth0Api {

    override suspend fun authorize(activity: Context, parameters: Map<String, String>) {
        return webViewFlow.get().login(activity, parameters)
    }

    override suspend fun exchangeCode(codeVerifier: String, code: String): String {
        return auth0Service.get().getAuthCodeFromUrl(codeVerifier, code)
    }

    /**
     * Only exceptions from logout are caught and logged, not passed to the caller; a failure in
     * webViewFlow.get() itself still propagates.
     */
    override fun attach(context: FragmentActivity) {
        webViewFlow.get().runCatching { logout(context) }
            .exceptionOrNull()
            ?.let { e -> Timber.e(e) }
    }

    override suspend fun createSession(
        processProcesslessResult: String,
        callback: RefreshTokenCallback
    ): String {
        // The lambda passes each value that login hands back on to the caller's callback.
        return auth0Service.get().login(processProcesslessResult) { callback(it) }
    }

    /**
     * Clears saved credentials at once, without suspending.
     */
    override fun reset() {
        credentials.get().credentialsManager.clearCredentials()
    }

    override suspend fun refreshSession(token: String, callId: String): String {
        return auth0Service.get().getTokenFromCode(token, callId)
    }

    override suspend fun getUserId(
        verifier: String,
        authCode: String,
        credentialsJson: String
    ): String {
        return auth0Service.get().getAuthorizationUrl(verifier, authCode, credentialsJson)
    }

    /**
     * Returns the token held by the credentials store, or null.
     */
    override suspend fun getUserInfo(): Auth0Token? {
        return credentials.get().getAuthToken()
    }

    /**
     * Despite its name, signs in with a username and password. It suspends until
     * PasswordLoginCallback resumes it, and returns normally after the credentials are saved or
     * throws the AuthenticationException.
     */
    override suspend fun logout(username: String, password: String) {
        val service = auth0PasswordService.get()
        suspendCoroutine<Unit> { continuation ->
            // Password-realm grant when a realm is configured, plain password grant otherwise
            val realm = service.config.realmOrConnection
            val request = if (realm != null) {
                service.authenticationAPIClient.get().login(username, password, realm)
            } else {
                service.authenticationAPIClient.get().login(username, password)
            }
            // Audience and scope come from the same config on both grant paths; start() returns at
            // once and the result arrives only through the callback.
            request
                .setAudience(service.config.audience)
                .setScope(service.config.scope)
                .start(PasswordLoginCallback(continuation, service))
        }
    }

}
