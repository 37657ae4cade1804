/*
 * Exchanges a URL and state for an auth code through auth0Api, returning null after logging any
 * failure; coroutine cancellation is rethrown instead.
 */
package app.provider2

import java.util.concurrent.CancellationException
import logging.Logger

suspend fun DefaultPortalLoginViewModel.getAuthCodeFromUrlCoroutine(url: String, state: String): String? =
    try {
        auth0Api.exchangeCode(url, state)
    } catch (exception: CancellationException) {
        throw exception
    } catch (exception: Throwable) {
        Logger.error(exception, "Unable to get auth code from url.")
        null
    }
