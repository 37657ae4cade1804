package testing

import android.content.Context
import app.context2.ElapsedTimeKt
import app.coroutines.AppCoroutineDispatchers
import app.auth.ui.AuthModule
import app.presenter.Auth0Credentials
import auth.Auth0Config
import auth0.Auth0Api
import auth0.Auth0Service
import auth0.DateProvider
import com.auth0.android.Auth0
import com.auth0.android.authentication.AuthenticationAPIClient
import com.auth0.android.authentication.storage.CredentialsManager
import com.auth0.android.authentication.storage.SharedPreferencesStorage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient

/**
 * The app's login pieces (the Auth0 SDK client and credential store, Auth0Service over its login API) on the
 * login server of Backend, over https.
 */
class LoginServer(context: Context, minTtlSeconds: Int = 60) {

    val config = Auth0Config(
        url = Backend.loginUrl, audience = Backend.url, scope = "openid offline_access", clientId = "mobile",
        realmOrConnection = "Username-Password-Authentication",
        deeplinkDomain = "127.0.0.1", deeplinkScheme = "https", authTokenMinTtlInSeconds = minTtlSeconds,
    )

    val auth0 = Auth0(config.clientId, config.url)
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

        /**
         * Signs [username] in with the app's own password login (its AuthRepository, which names it logout, on the
         * app's graph), which stores the credentials where the app reads them.
         */
        fun signIn(username: String, password: String) {
            AppGraph.get()
            pumping { AuthModule.component.createRequestHandler().auth0Api.get().logout(username, password) }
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
