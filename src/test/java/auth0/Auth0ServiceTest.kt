package auth0

import android.net.Uri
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
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.HttpException
import testing.Backend
import testing.SumoApis

/** The browser login (authorize, login form, code for tokens) against the login server stand-in. */
@RunWith(RobolectricTestRunner::class)
class Auth0ServiceTest {

    private val config = Auth0Config(
        url = Backend.url, audience = Backend.url, scope = "openid offline_access", clientId = "mobile",
        deeplinkDomain = "login.example", deeplinkScheme = "app", authTokenMinTtlInSeconds = 3600
    )
    private val browser = OkHttpClient.Builder().followRedirects(false).build()
    private val credentialsManager = CredentialsManager(
        AuthenticationAPIClient(Auth0(config.clientId, "login.example")),
        SharedPreferencesStorage(ApplicationProvider.getApplicationContext())
    )
    private val service = Auth0Service(
        SumoApis.builder(browser).baseUrl(config.url).build().create(Auth0Api::class.java),
        SumoApis.json,
        config,
        ElapsedTimeKt(),
        { DateProvider() },
        AppCoroutineDispatchers(io = Dispatchers.IO, main = Dispatchers.Unconfined),
        credentialsManager
    )

    /** What the user does in the browser: posts the login form, which redirects back with a code. */
    private fun submitLoginForm(loginUrl: String, username: String, password: String): String {
        val form = FormBody.Builder()
            .add("redirect_uri", Uri.parse(loginUrl).getQueryParameter("redirect_uri")!!)
            .add("state", "").add("username", username).add("password", password)
            .build()
        browser.newCall(Request.Builder().url(Backend.url + "login").post(form).build()).execute().use {
            return it.header("Location").orEmpty()
        }
    }

    @Test
    fun logsInThroughTheLoginFormAndStoresTheTokens() = runBlocking {
        val loginUrl = service.getAuthorizationUrl("challenge", "app://login.example/callback", "openid")
        assertTrue(loginUrl, loginUrl.startsWith(Backend.url + "login?"))

        val callback = submitLoginForm(loginUrl, "anna", "fjord2024")
        val code = service.getAuthCodeFromUrl(callback, loginUrl)
        val token = service.getTokenFromCode(code, "verifier")

        assertTrue(token.isNotEmpty())
        assertEquals(token, credentialsManager.awaitCredentials().accessToken)
    }

    @Test
    fun aWrongPasswordGivesNoCodeAndAnUnknownCodeIsRefused() = runBlocking {
        val loginUrl = service.getAuthorizationUrl("challenge", "app://login.example/callback", "openid")
        val noCallback = submitLoginForm(loginUrl, "anna", "wrong")
        val missing = runCatching { service.getAuthCodeFromUrl(noCallback, loginUrl) }.exceptionOrNull()
        assertEquals(AuthException.CodeParamMissing, missing)

        val refused = runCatching { service.getTokenFromCode("code-unknown") }.exceptionOrNull()
        assertEquals(403, (refused as HttpException).code())
    }
}
