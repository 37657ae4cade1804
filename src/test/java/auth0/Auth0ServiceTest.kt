/*
 * Runs Auth0Service through the authorization-code login against Backend. It builds the login URL,
 * walks it up to the callback to get the code, and trades the code for tokens. The tokens are then
 * read back from the CredentialsManager the service was given. The service's API comes from a
 * Retrofit builder over a client that does not follow redirects, so any redirect chain is left to
 * the service to handle.
 */
package auth0

import androidx.test.core.app.ApplicationProvider
import app.context2.ElapsedTimeKt
import app.coroutines.AppCoroutineDispatchers
import auth.Auth0Config
import auth.AuthException
import com.auth0.android.Auth0
import com.auth0.android.authentication.AuthenticationAPIClient
import com.auth0.android.authentication.storage.CredentialsManager
import com.auth0.android.authentication.storage.SharedPreferencesStorage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.HttpException
import testing.Backend
import testing.SumoApis

/** The authorization-code login (authorize, its redirects to the code, code for tokens) against the login server stand-in. */
@RunWith(RobolectricTestRunner::class)
class Auth0ServiceTest {

    private val config = Auth0Config(
        url = Backend.url, audience = Backend.url, scope = "openid offline_access", clientId = "mobile",
        deeplinkDomain = "login.example", deeplinkScheme = "app", authTokenMinTtlInSeconds = 3600
    )
    /**
     * Redirect following is off, so a redirect reaches the service as a response and is not
     * followed by the HTTP client; getAuthCodeFromUrl has to walk the chain to the callback
     * itself.
     */
    private val browser = OkHttpClient.Builder().followRedirects(false).build()
    /**
     * The service is handed this manager, and the first test reads its stored credentials back to
     * confirm the token was saved there.
     */
    private val credentialsManager = CredentialsManager(
        AuthenticationAPIClient(Auth0(config.clientId, "login.example")),
        SharedPreferencesStorage(ApplicationProvider.getApplicationContext())
    )
    /**
     * The main dispatcher is Unconfined, so work the service sends to "main" resumes at once in
     * the calling thread and finishes inside runBlocking.
     */
    private val service = Auth0Service(
        SumoApis.builder(browser).baseUrl(config.url).build().create(Auth0Api::class.java),
        SumoApis.json,
        config,
        ElapsedTimeKt(),
        { DateProvider() },
        AppCoroutineDispatchers(io = Dispatchers.IO, main = Dispatchers.Unconfined),
        credentialsManager
    )

    @Test
    fun followsTheAuthorizationUrlToTheCodeAndStoresTheTokens() = runBlocking {
        // The operator's network names the box's user: the login page redirects back with a code, no form.
        val loginUrl = service.getAuthorizationUrl("altibox-stb", "app://login.example/callback", "openid")
        assertTrue(loginUrl, loginUrl.startsWith(Backend.url + "login?"))

        val code = service.getAuthCodeFromUrl(loginUrl, "app://login.example/callback")
        // The code taken from the callback is exchanged for tokens; a successful exchange both
        // returns the access token and stores it.
        val token = service.getTokenFromCode(code, "verifier")

        assertTrue(token.isNotEmpty())
        // awaitCredentials reads from the same SharedPreferences storage, so equality shows the
        // returned token is the one that was persisted.
        assertEquals(token, credentialsManager.awaitCredentials().accessToken)
    }

    @Test
    fun aPageThatLeadsNowhereGivesNoCodeAndAnUnknownCodeIsRefused() = runBlocking {
        // A connection no network names gets the login form, which redirects nowhere.
        val loginUrl = service.getAuthorizationUrl("Username-Password-Authentication", "app://login.example/callback", "openid")
        // When the pages end without reaching the callback, the service throws
        // AuthException.Expired rather than returning an empty code.
        val expired = runCatching { service.getAuthCodeFromUrl(loginUrl, "app://login.example/callback") }.exceptionOrNull()
        assertEquals(AuthException.Expired, expired)

        // The server answers an unknown code with 403, and the Retrofit HttpException comes out
        // unwrapped; a null or other exception would fail the cast below.
        val refused = runCatching { service.getTokenFromCode("code-unknown") }.exceptionOrNull()
        assertEquals(403, (refused as HttpException).code())
    }
}
