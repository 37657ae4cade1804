package auth.portal

import android.content.Context
import android.net.Uri
import android.text.TextUtils
import android.util.Base64
import android.util.Log
import androidx.fragment.app.FragmentActivity
import app.callback.ErrorView
import com.auth0.android.Auth0 as Account
import app.error.ApiException
import app.presenter.Auth0Credentials
import auth.Auth0Config
import auth.callback.AuthCallback
import auth.exception.AuthException
import auth.idtoken.AuthRequestHolder
import auth.idtoken.AuthorizeRequest
import auth.idtoken.BrowserOptions
import auth.idtoken.BrowserResolver
import auth.idtoken.CallbackUrl
import auth.idtoken.LogoutRequest
import auth.idtoken.PkceVerifier
import com.auth0.android.result.Credentials as LoginResult
import auth.scope.Scopes
import com.auth0.android.provider.AuthenticationActivity
import di.InstanceProvider
import java.security.SecureRandom
import java.util.Locale
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import logging.Logger

/**
 * Runs the Auth0 browser login and logout. Only one request is held in
 * AuthRequestHolder.currentRequest at a time, and each call replaces it.
 */
class WebAuthenticator internal constructor(
    private val config: Auth0Config,
    private val account: Account,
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

            val browserOptions = BrowserOptions(0)
            val resolver = BrowserResolver(browserOptions)

            parameters["audience"] = config.audience
            parameters["scope"] = config.scope
            val scheme = config.deeplinkScheme
            // Android expects the intent filter's scheme in lowercase
            if (scheme != scheme.lowercase(Locale.ROOT)) {
                Log.w(
                    AuthRequestHolder.TAG,
                    "Please provide the scheme in lowercase and make sure it's the same configured in the intent filter. Android expects the scheme to be lowercase.",
                )
            }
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

            // Cleared first so a request from an earlier attempt cannot receive this redirect.
            AuthRequestHolder.currentRequest = null
            // With no browser, login fails at once and the coroutine resumes with the exception.
            if (resolver.resolve(context.packageManager) == null) {
                callback.onFailure(
                    AuthException(
                        "a0.browser_not_available",
                        "No compatible Browser application is installed.",
                    ),
                )
            } else {
                val request = AuthorizeRequest(account, callback, parameters, resolver)
                request.headers.putAll(headers)
                // This is null here, so a fresh PkceVerifier is always created below.
                request.pkce = null
                request.leeway = null
                val issuer: String? = null
                // issuer is always null, so the issuer is always the account domain.
                request.issuer = if (TextUtils.isEmpty(issuer)) request.apiClient.account.domain else issuer
                // Stored before the browser opens so the redirect can find this request.
                AuthRequestHolder.currentRequest = request

                val callbackUrl =
                    CallbackUrl.build(scheme, context.applicationContext.packageName, account.domain)!!

                // A present scope is normalized; the default applies only when no scope exists.
                request.parameters["scope"] =
                    if (request.parameters.containsKey("scope")) {
                        Scopes.normalize(request.parameters.getValue("scope"))
                    } else {
                        "openid profile email"
                    }

                if (request.pkce == null) {
                    request.pkce = PkceVerifier(request.apiClient, callbackUrl, request.headers)
                }
                // Only the challenge goes in the URL; the verifier stays in the request for the
                // code exchange.
                val pkce = request.pkce!!
                request.parameters["code_challenge"] = pkce.codeChallenge
                request.parameters["code_challenge_method"] = "S256"

                // These are set last, so they override caller parameters of the same name.
                request.parameters["auth0Client"] = request.account.clientInfo.value
                request.parameters["client_id"] = request.account.clientId
                request.parameters["redirect_uri"] = callbackUrl

                // If defined, override the Default State with the custom one
                var state = request.parameters["state"]
                if (state == null) {
                    // 32 random bytes encode to 43 URL-safe characters without padding or line
                    // breaks.
                    val sr = SecureRandom()
                    val sb = ByteArray(32)
                    sr.nextBytes(sb)
                    state = Base64.encodeToString(sb, Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING)
                }

                // If defined, override the Default Nonce with the custom one
                var nonce = request.parameters["nonce"]
                if (nonce == null) {
                    val sr = SecureRandom()
                    val sb = ByteArray(32)
                    sr.nextBytes(sb)
                    nonce = Base64.encodeToString(sb, Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING)
                }
                // Caller-supplied state and nonce values are kept as they are; only missing ones
                // are generated.
                request.parameters["state"] = state
                request.parameters["nonce"] = nonce

                // Throws if the account has no URL.
                val baseUri = request.account.url!!.newBuilder()
                    .addEncodedPathSegment("authorize")
                    .build()
                val authorizeUri = Uri.parse(baseUri.toString())
                val uriBuilder = authorizeUri.buildUpon()
                // appendQueryParameter encodes each name and value.
                for ((name, value) in request.parameters) {
                    uriBuilder.appendQueryParameter(name, value)
                }
                val uri = uriBuilder.build()

                AuthenticationActivity.authenticateUsingBrowser(context, uri, request.browserResolver)
            }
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
        // Android expects the intent filter's scheme in lowercase
        if (scheme != scheme.lowercase(Locale.ROOT)) {
            Log.w(
                AuthRequestHolder.TAG,
                "Please provide the scheme in lowercase and make sure it's the same configured in the intent filter. Android expects the scheme to be lowercase.",
            )
        }

        val callback: AuthCallback<Void> = LogoutCallback()
        // Cleared so a leftover login request cannot take the logout redirect.
        AuthRequestHolder.currentRequest = null

        val browserOptions = BrowserOptions(0)
        val resolver = BrowserResolver(browserOptions)
        if (resolver.resolve(activityContext.packageManager) == null) {
            callback.onFailure(
                AuthException(
                    "a0.browser_not_available",
                    "No compatible Browser application is installed.",
                ),
            )
            // Without a browser the failure is only logged and nothing is launched.
            return
        }

        val callbackUrl =
            CallbackUrl.build(scheme, activityContext.applicationContext.packageName, account.domain)!!

        val request = LogoutRequest(account, callback, callbackUrl, resolver)
        // Stored before launch so the logout redirect finds this request.
        AuthRequestHolder.currentRequest = request

        request.apply {
            parameters["auth0Client"] = account.clientInfo.value
            parameters["client_id"] = account.clientId

            val baseUri = account.url!!.newBuilder()
                .addEncodedPathSegment("v2")
                .addEncodedPathSegment("logout")
                .build()
            val logoutUri = Uri.parse(baseUri.toString())
            val uriBuilder = logoutUri.buildUpon()
            for ((name, value) in parameters) {
                uriBuilder.appendQueryParameter(name, value)
            }
            val uri = uriBuilder.build()

            AuthenticationActivity.authenticateUsingBrowser(activityContext, uri, browserResolver)
        }
    }
}
