/*
 * Asks auth0Api.getUserId for an authorization URL built from client id, redirect URI and scope.
 * Failures are logged and become null, but cancellation is rethrown so the coroutine still stops.
 */
package app.provider2

import java.util.concurrent.CancellationException
import logging.Logger

suspend fun DefaultPortalLoginViewModel.getAuthorizationUrlCoroutine(
    clientId: String,
    redirectUri: String,
    scope: String,
): String? =
    try {
        auth0Api.getUserId(clientId, redirectUri, scope)
    } catch (exception: CancellationException) {
        throw exception
    } catch (exception: Throwable) {
        Logger.error(exception, "Unable to get authorization url.")
        null
    }
