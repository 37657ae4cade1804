/*
 * Receives the outcome of a logout request and only logs it: failures as warnings, success as
 * info.
 */
package auth.portal

import app.error.ApiException
import auth.callback.AuthCallback
import auth.exception.AuthException
import logging.Logger

internal class LogoutCallback : AuthCallback<Void?> {
    override fun onFailure(error: ApiException) {
        error as AuthException
        Logger.warn(error)
    }

    override fun onSuccess(payload: Void?) {
        Logger.info("Portal logout was successful.")
    }
}
