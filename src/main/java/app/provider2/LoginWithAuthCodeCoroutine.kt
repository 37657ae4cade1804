/*
 * Logs in with an auth code: a Loading state is handed to the state holder, authApi.login runs,
 * and its result goes to postProcessLogin. Unlike the neighbouring helpers, failures are rethrown
 * wrapped in AuthRepository.AuthException rather than turned into null, so callers must catch
 * them. Cancellation passes through unwrapped.
 */
package app.provider2

import java.util.concurrent.CancellationException
import app.login.state.LoginState
import auth.login.AuthRepository
import logging.Logger
import no.amedia.direktesport.R
import th.s_2

suspend fun DefaultPortalLoginViewModel.loginWithAuthCodeCoroutine(
    stateHolder: s_2,
    authCode: String,
    clientId: String,
) {
    stateHolder.z(LoginState.Loading(R.string.auth_logging_in))

    val authResult =
        try {
            authApi.login(authCode, clientId)
        } catch (exception: CancellationException) {
            throw exception
        } catch (exception: Throwable) {
            Logger.error(exception, "Authentication with auth code was unsuccessful.")
            throw AuthRepository.AuthException(exception)
        }

    postProcessLogin(stateHolder, authResult)
    Logger.info("Login with auth code complete.")
}
