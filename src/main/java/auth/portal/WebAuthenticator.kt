package auth.portal

import android.content.Context
import androidx.fragment.app.FragmentActivity
import app.callback.ErrorView
import com.auth0.android.Auth0
import app.error.ApiException
import app.presenter.Auth0Credentials
import auth.Auth0Config
import auth.callback.AuthCallback
import auth.exception.AuthException
import com.auth0.android.result.Credentials as LoginResult
import com.auth0.android.authentication.AuthenticationException
import com.auth0.android.callback.Callback
import com.auth0.android.provider.WebAuthProvider
import di.InstanceProvider
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import logging.Logger

/**
 * Runs the Auth0 browser login and logout. Only one request is held by
 * WebAuthProvider at a time, and each call replaces it.
 */
class WebAuthenticator internal constructor(
    private val config: Auth0Config,
    private val account: Auth0,
    private val credentials: Auth0Credentials,
    private val clientInfoProvider: InstanceProvider<ClientInfoHolder>,
    private val errorView: ErrorView? = null,
) {
    suspend fun login(context: Context, additionalParams: Map<String, String> = emptyMap()) {
        // The coroutine resumes only from the callback below, so it stays suspended until the
        // stored request reports a result.
        return suspendCoroutine { cont ->

            val parameters = mutableMapOf<String, String>()
            val headers = mutableMapOf<String, String>()

            parameters["audience"] = config.audience
            parameters["scope"] = config.scope
            val scheme = config.deeplinkScheme
            val clientInfo = clientInfoProvider.get().clientInfo
            // On a key clash the right-hand map wins, so tv2ClientInfo overrides a caller entry of
            // that name. Null values are dropped.
            val extraParams: Map<String, Any?> = additionalParams + mapOf("tv2ClientInfo" to clientInfo)
            for ((key, value) in extraParams) {
                if (value != null) {
                    parameters[key] = value.toString()
                }
            }
            // This runs after the extras, so it overrides any caller-supplied "connection".
            config.realmOrConnection?.let { parameters["connection"] = it }

            val callback = object : AuthCallback<LoginResult> {
                override fun onFailure(error: ApiException) {
                    // Failures are expected to be AuthException; any other type fails this cast
                    // instead of resuming.
                    error as AuthException
                    Logger.e(error)
                    errorView?.let { errorView ->
                        errorView.onRedirect("AuthenticationException code: ${error.code()}, description: ${error.description()}")
                        errorView.onError(error)
                    }
                    cont.resumeWithException(error)
                }

                override fun onSuccess(payload: LoginResult) {
                    // Credentials are saved before resuming, so they are stored by the time login
                    // returns.
                    credentials.credentialsManager.saveCredentials(payload)
                    cont.resume(Unit)
                }
            }

            // The SDK checks for a browser (failing with "a0.browser_not_available" otherwise),
            // adds PKCE, state, nonce and the client parameters, and keeps the request for the
            // redirect; the result reaches the callback above.
            WebAuthProvider.login(account)
                .withScheme(scheme)
                .withHeaders(headers)
                .withParameters(parameters)
                .start(context, callback.toAuth0Callback())
        }
    }

    /**
     * Logs the user out from the Auth0 server.
     * The result is only logged by [LogoutCallback].
     *
     * @param activityContext the activity that opens the browser
     */
    fun logout(activityContext: FragmentActivity) {
        val scheme = config.deeplinkScheme
        val callback: AuthCallback<Void?> = LogoutCallback()
        // Without a browser the SDK reports the failure, which is only logged, and nothing is
        // launched.
        WebAuthProvider.logout(account)
            .withScheme(scheme)
            .start(activityContext, callback.toAuth0Callback())
    }

    /** Hands the SDK's result to this callback, its failure as an [AuthException]. */
    private fun <T> AuthCallback<T>.toAuth0Callback() = object : Callback<T, AuthenticationException> {
        override fun onSuccess(result: T) = this@toAuth0Callback.onSuccess(result)

        override fun onFailure(error: AuthenticationException) =
            this@toAuth0Callback.onFailure(AuthException(error.getCode(), error.getDescription(), error))
    }
}
