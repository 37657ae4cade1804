/*
 * Runs two Auth0 sign-in flows and stores the resulting tokens. In the device flow, getDeviceCode
 * fetches a device code and pollToken then repeatedly asks for a token, sending each failed reply
 * through processError and handleError until it succeeds, times out or is refused. In the browser
 * flow, getAuthorizationUrl, getAuthCodeFromUrl and getTokenFromCode run in that order to turn a
 * PKCE challenge into an authorization code and then into tokens. Both flows end in storeTokens,
 * which saves the credentials to the CredentialsManager and returns only the access token.
 */
package auth0

import android.net.Uri
import app.context2.ElapsedTimeKt
import app.coroutines.AppCoroutineDispatchers
import auth.Auth0Config
import auth.AuthException
import com.auth0.android.authentication.storage.CredentialsManager
import com.auth0.android.result.Credentials
import javax.inject.Provider
import kotlin.time.Duration.Companion.seconds
import kotlin.time.TimeMark
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import logging.Logger2
import no.tv2.android.lib.internal.auth0.dto.AccessTokenResponse
import no.tv2.android.lib.internal.auth0.dto.DeviceCodeResponse
import no.tv2.android.lib.internal.auth0.dto.DevicePollErrorResponse
import retrofit2.HttpException
import retrofit2.Response
import java.util.Date

class Auth0Service(
    internal val auth0DataApi: Auth0Api,
    private val json: Json,
    private val config: Auth0Config,
    private val timeMarkProvider: ElapsedTimeKt,
    private val dateProvider: Provider<DateProvider>,
    internal val appDispatchers: AppCoroutineDispatchers,
    private val credentialsManager: CredentialsManager
) {
    internal suspend fun getDeviceCode(connection: String): DeviceCodeResponse? {
        val response = auth0DataApi.requestDeviceCode(
            config.audience,
            config.scope,
            config.clientId,
            config.realmOrConnection,
            connection
        )
        return response.body()
    }

    // Polls for the token every interval until the device code expires.
    internal suspend fun pollToken(deviceCodeResponse: DeviceCodeResponse): String {
        // The deadline is a monotonic time mark, not a wall-clock time. For example, expiresIn 900
        // and interval 5 give a mark 900,000 ms ahead and a 5,000 ms wait between requests.
        val expiresAt = timeMarkProvider.markAfter(deviceCodeResponse.expiresIn.seconds.inWholeMilliseconds)
        val interval = deviceCodeResponse.interval.seconds.inWholeMilliseconds
        while (true) {
            // The wait happens before every request, including the first. Once the mark has
            // passed, the loop throws Timeout instead of sending another request.
            if (!delayIfNotPassed(expiresAt, interval)) {
                throw AuthException.Timeout
            }
            val tokenResponse = auth0DataApi.requestTokenByDeviceCode(
                "urn:ietf:params:oauth:grant-type:device_code",
                deviceCodeResponse.deviceCode,
                config.clientId
            )
            if (tokenResponse.isSuccessful) {
                val accessTokenResponse = tokenResponse.body() ?: throw AuthException.Failed
                return storeTokens(accessTokenResponse)
            }
            // A failed reply either throws a terminal AuthException or returns normally, in which
            // case the loop waits and polls again.
            processError(tokenResponse)
        }
    }

    /**
     * The deadline is checked before sleeping, not after, so one last request can still go out
     * slightly after expiry.
     */
    internal suspend fun delayIfNotPassed(targetTime: TimeMark, afterMillis: Long): Boolean {
        return if (targetTime.hasNotPassedNow()) {
            delay(afterMillis)
            true
        } else {
            false
        }
    }

    private suspend fun handleError(response: DevicePollErrorResponse) {
        Logger2.log("Polling - error $response")
        // Only denial and expiry stop polling. slow_down adds one extra second on top of the
        // regular interval, and any unrecognised error value falls through so that polling
        // continues.
        when (response.error) {
            "authorization_pending" -> Unit
            "slow_down" -> delay(1.seconds.inWholeMilliseconds)
            "access_denied" -> throw AuthException.Unauthorized
            "expired_token" -> throw AuthException.Timeout
        }
    }

    fun storeTokens(accessTokenResponse: AccessTokenResponse): String {
        Logger2.log("Credentials retrieved!")
        dateProvider.get()
        // Expiry is computed from the device's wall clock at the time of storing. For example, an
        // expiresIn of 3600 gives now plus 3,600,000 ms.
        val credentials = Credentials(
            accessTokenResponse.idToken,
            accessTokenResponse.accessToken,
            accessTokenResponse.tokenType,
            accessTokenResponse.refreshToken,
            Date(System.currentTimeMillis() + accessTokenResponse.expiresIn.seconds.inWholeMilliseconds),
            config.scope
        )

        // The credentials are persisted before the token is returned, so callers can read them
        // from the manager right away.
        credentialsManager.saveCredentials(credentials)
        return accessTokenResponse.accessToken
    }

    suspend fun processError(response: Response<AccessTokenResponse>) {
        val errorBodyContent = withContext(appDispatchers.ioDispatcher) {
            // If reading or decoding the error body fails, the block yields null and the caller
            // receives Failed instead of the underlying exception.
            val errorBody = runCatching { response.errorBody()?.string() }.getOrNull()
            runCatching { json.decodeFromString<DevicePollErrorResponse>(errorBody.orEmpty()) }.getOrNull()
        } ?: throw AuthException.Failed
        handleError(errorBodyContent)
    }

    suspend fun getAuthorizationUrl(codeChallenge: String, redirectUri: String, state: String): String =
        withContext(appDispatchers.ioDispatcher) {
            val response = auth0DataApi.authorize("code", codeChallenge, redirectUri, state, config.clientId)
            // The authorization URL is taken from the redirect's location header. When that header
            // is missing, the result is empty and must be checked by the caller.
            response.headers()["location"] ?: ""
        }

    suspend fun getAuthCodeFromUrl(urlToVisit: String, url: String): String =
        withContext(appDispatchers.ioDispatcher) {
            val redirectUri = getRedirectUrl(urlToVisit, url)
            // A redirect without a code query parameter is treated as its own failure,
            // CodeParamMissing.
            Uri.parse(redirectUri).getQueryParameter("code") ?: throw AuthException.CodeParamMissing
        }

    suspend fun getTokenFromCode(code: String, codeVerifier: String? = null):String {
        val tokenResponse = auth0DataApi.getToken("authorization_code", code, config.clientId, codeVerifier)
        if(tokenResponse.isSuccessful) {
            val accessTokenResponse = tokenResponse.body() ?: throw AuthException.Failed
            return storeTokens(accessTokenResponse)
        } else {
            // The HttpException carries the whole response, so callers can inspect the status code
            // and error body.
            throw HttpException(tokenResponse)
        }
    }

    companion object;
}
