package testing

import android.content.Context
import app.context2.ElapsedTimeKt
import app.coroutines.AppCoroutineDispatchers
import app.presenter.Auth0Credentials
import app.repository3.PasswordLoginDependencies
import app.sync2.AuthRepository
import core.CoreApplication
import org.robolectric.RuntimeEnvironment
import auth.Auth0Config
import auth0.Auth0Api
import auth0.Auth0Service
import auth0.DateProvider
import com.auth0.android.Auth0
import com.auth0.android.authentication.AuthenticationAPIClient
import com.auth0.android.authentication.storage.CredentialsManager
import com.auth0.android.authentication.storage.SharedPreferencesStorage
import com.auth0.android.request.DefaultClient
import com.auth0.android.request.NetworkingClient
import com.auth0.android.request.RequestOptions
import com.auth0.android.request.ServerResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient

/**
 * The app's login pieces (the Auth0 SDK client and credential store, Auth0Service over its login API) on the
 * login server of Backend. The Auth0 SDK takes https domains only: its client is given a domain of its own,
 * and its requests are sent on to Backend.url.
 */
class LoginServer(context: Context, minTtlSeconds: Int = 60) {

    val config = Auth0Config(
        url = Backend.url, audience = Backend.url, scope = "openid offline_access", clientId = "mobile",
        realmOrConnection = "Username-Password-Authentication",
        deeplinkDomain = DOMAIN, deeplinkScheme = "app", authTokenMinTtlInSeconds = minTtlSeconds,
    )

    val auth0 = Auth0(config.clientId, DOMAIN).apply {
        val client = DefaultClient()
        networkingClient = object : NetworkingClient {
            override fun load(url: String, options: RequestOptions): ServerResponse =
                client.load(url.replace("https://$DOMAIN/", Backend.url), options)
        }
    }
    val authenticationClient = AuthenticationAPIClient(auth0)
    val credentialsManager = CredentialsManager(authenticationClient, SharedPreferencesStorage(context))
    val dispatchers = AppCoroutineDispatchers(io = Dispatchers.IO, main = Dispatchers.Unconfined)
    val credentials = Auth0Credentials(config, credentialsManager, dispatchers, null)

    val service = Auth0Service(
        SumoApis.builder(OkHttpClient()).baseUrl(config.url).build().create(Auth0Api::class.java),
        SumoApis.json,
        config,
        ElapsedTimeKt(),
        { DateProvider() },
        dispatchers,
        credentialsManager,
    )

    companion object {
        const val DOMAIN = "login.example"

        /**
         * Signs [username] in with the app's password login (AuthRepository names it logout), which stores the
         * credentials where the app reads them.
         */
        fun signIn(username: String, password: String) {
            System.setProperty(CoreApplication.BACKEND_PROPERTY, Backend.url)
            val login = LoginServer(RuntimeEnvironment.getApplication())
            val repository = AuthRepository(
                { error("no browser login here") },
                { login.credentials },
                { login.service },
                { PasswordLoginDependencies(login.config, { login.authenticationClient }, { login.credentials }) },
            )
            pumping { repository.logout(username, password) }
        }

        /**
         * Runs [block] off the main thread while the test (the main thread) keeps its looper going: the Auth0 SDK
         * answers on the main thread. Gives up after 30 s.
         */
        fun <T> pumping(block: suspend () -> T): T {
            val result = CoroutineScope(Dispatchers.IO).async { block() }
            ConfiguredApp.idle(30_000) { result.isCompleted }
            check(result.isCompleted) { "no answer in 30 s" }
            return runBlocking { result.await() }
        }
    }
}
