/*
 * Implements the AuthRepository login backend. Two suspend helpers run the code-exchange calls on
 * the IO dispatcher and return failures as a Result. Three channelFlow login flows (auth code,
 * portal and remote device) emit LoginState values, and each one signals failure by throwing from
 * the flow. Every successful path ends in postProcessLogin, which waits for the session's profile
 * to settle and then forwards the states from the login result processor.
 */
package app.provider2

import android.content.Context
import android.net.Uri
import app.auth.result.LoginResult
import app.user.state.SessionState as UserStatus
import app.auth0.Auth0Api
import app.coroutines.AppCoroutineDispatchers
import app.di5.LoginResultProcessor
import app.feature.AccountService
import logging.Logger2
import app.login.state.LoginState
import session3.ViewingSessionController
import app.session.state.ProfileState
import app.session.state.SessionState
import auth.login.AuthRepository
import auth.login.RemoteLoginData
import dagger.Lazy
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.rx3.await
import kotlinx.coroutines.withContext
import no.amedia.direktesport.R
import no.tv2.android.lib.network.request.tv2play.config.RequestConfiguration

class DefaultPortalLoginViewModel(
    private val authApi: AccountService,
    private val sessionManager: ViewingSessionController,
    val auth0Api: Auth0Api,
    private val loginResultProcessor: LoginResultProcessor,
    private val appDispatchers: AppCoroutineDispatchers,
    private val apiConfig: Lazy<RequestConfiguration>,
) : AuthRepository() {

    /**
     * runCatching captures every exception, cancellation included, into a failed Result. A null
     * URL is sent as an empty string.
     */
    override suspend fun awaitRemoteLogin(remoteSessionUrl: String?): Result<String> = withContext(appDispatchers.ioDispatcher) {
        // The authorization code is read from the remote session's redirect URL.
        runCatching { auth0Api.exchangeCode(remoteSessionUrl.orEmpty(), "exampleapp://login-callback") }
    }

    override suspend fun exchangeAuthCode(remoteAuthCode: String?): Result<String> = withContext(appDispatchers.ioDispatcher) {
        // OAuth requires the same redirect URI as the authorize step. offline_access asks for a
        // refresh token. The result is the authorization URL for the connection.
        runCatching {
            auth0Api.getUserId(
                remoteAuthCode.orEmpty(),
                "exampleapp://login-callback",
                "openid profile email offline_access",
            )
        }
    }

    /**
     * This flow emits no Loading state. Its only states come from postProcessLogin.
     */
    override fun loginWithAuthCode(authorizationCode: String, clientState: String?): Flow<LoginState> = channelFlow {
        authApi.login(authorizationCode, clientState.orEmpty())
        postProcessLogin()
    }

    override fun loginWithPortal(context: Context, loginParams: Map<String, String?>): Flow<LoginState> = channelFlow {
        trySend(LoginState.Loading(R.string.auth_logging_in))

        // Null-valued entries are dropped before authorize, so the !! cannot fail. For example,
        // {"a" to "1", "b" to null} becomes {"a" to "1"}.
        runCatching { auth0Api.authorize(context, loginParams.filterValues { it != null }.mapValues { it.value!! }) }
            .onFailure { cause ->
                if (cause is CancellationException) throw cause

                // Cancellation is rethrown above so that a cancelled collector is not reported as
                // an auth error. Any other failure is logged and then wrapped.
                Logger2.error(cause)
                throw AuthRepository.AuthException(cause)
            }

        // A successful authorize call is not enough on its own; the account's user status decides
        // whether login happened.
        val userStatus = authApi.getUserStatus().await()

        if (userStatus !is UserStatus.Logged) {
            throw AuthRepository.AuthorizationFailedException
        }

        postProcessLogin()
        Logger2.info("Login with portal complete.")
    }

    override fun loginWithRemotePortal(clientId: String?): Flow<LoginState> = channelFlow {
        val loginResult = runCatching {
            // The callback sends the activation codes and a QR image URL to the collector, so the
            // user can finish login on another device.
            authApi.showRemoteLogin(clientId.orEmpty()) { deviceActivationCodes ->
                val remoteLoginData = RemoteLoginData(
                    deviceActivation = deviceActivationCodes,
                    qrCodeImageUrl = deviceActivationCodes.completeUrl.createQRCodeUrl(),
                )

                Logger2.info("Prompt [LoginState.ShowRemoteLogin] with data $remoteLoginData")
                trySend(LoginState.ShowRemoteLogin(remoteLoginData))
            }
            // showRemoteLogin returns once the device login has ended; the account's user status
            // tells whether it succeeded.
            if (authApi.getUserStatus().await() is UserStatus.Logged) LoginResult.Success else null
        }.onFailure { cause ->
            if (cause is CancellationException) throw cause

            // Failures are rethrown here, so getOrNull yields null only when the login ran but the
            // status was not Logged. That null makes processLoginResult throw
            // AuthorizationFailedException.
            Logger2.error(cause, "Failed when requesting device activation code.")
            throw AuthRepository.AuthException(cause)
        }.getOrNull()

        processLoginResult(loginResult)
        Logger2.info("Login with remote portal complete.")
    }

    /**
     * Keeps the scheme and host of the configured API URL, replaces its path with qrcode, and
     * appends the activation URL as the encoded url query parameter.
     */
    private fun String.createQRCodeUrl(): String {
        return Uri.parse(apiConfig.get().sumoApiUrl)
            .buildUpon()
            .path("qrcode")
            .appendQueryParameter("url", this)
            .build()
            .toString()
    }

    private suspend fun ProducerScope<LoginState>.processLoginResult(loginResult: LoginResult?) {
        if (loginResult !is LoginResult.Success) {
            throw AuthRepository.AuthorizationFailedException
        }

        postProcessLogin()
    }

    /**
     * Only LoggedIn states whose profile is Logged or Error pass the filter. Other states give a
     * null profile and are skipped. firstOrNull suspends until such a state arrives, and it
     * returns null only if the state flow completes first.
     */
    suspend fun ProducerScope<LoginState>.postProcessLogin() {
        // Wait until the profile of a logged-in session is no longer loading.
        val parsedSessionState = sessionManager.state
            .filter { sessionState ->
                (sessionState as? SessionState.LoggedIn)?.profileState.let { it is ProfileState.Logged || it is ProfileState.Error }
            }
            .firstOrNull()

        // A flow that completes without a settled profile and a profile that failed to load both
        // end as ProfileUnavailableException.
        if (parsedSessionState == null) {
            throw AuthRepository.ProfileUnavailableException
        }
        if (parsedSessionState.profileState is ProfileState.Error) {
            throw AuthRepository.ProfileUnavailableException
        }

        // Each state that onLoginSuccess emits is forwarded, and the outer flow ends once that
        // inner flow completes.
        with(loginResultProcessor) {
            onLoginSuccess(parsedSessionState, null).collect { loginState ->
                trySend(loginState)
            }
        }
    }
}
