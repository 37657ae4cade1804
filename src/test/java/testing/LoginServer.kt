package testing

import android.content.Context
import app.context2.ElapsedTimeKt
import app.coroutines.AppCoroutineDispatchers
import app.feature.AccountService
import app.auth.ui.AuthModule
import app.presenter.Auth0Credentials
import app.session.state.ProfileState
import app.session.state.SessionState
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
import okhttp3.Request
import org.json.JSONObject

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
         * app's graph), which stores the credentials where the app reads them; then, as the app's sign-ins end
         * (LoginResultProcessor), a user with several profiles and none active gets her first one, or [profile] (its
         * account service's fetchTicket, which keeps the profile token where the app reads it).
         */
        fun signIn(username: String, password: String, profile: String? = null) {
            val graph = AppGraph.get()
            val auth0Api = AuthModule.component.createRequestHandler().auth0Api.get()
            pumping { auth0Api.logout(username, password) }
            val token = pumping { auth0Api.getUserInfo() }!!.token
            val profiles = Backend.client(token).newCall(Request.Builder().url(Backend.url + "profiles/v3").build()).execute()
                .use { JSONObject(it.body!!.string()) }
            if (profiles.getString("activeProfileId").isEmpty()) {
                val first = profile ?: profiles.getJSONArray("profiles").getJSONObject(0).getString("id")
                // The app is in front while its user signs in: its session starts, and the choice waits for her
                // profiles to load, as the sign-in's does.
                graph.getSdkLibraryAccess().start()
                val session = graph.getSessionStateHolder().sessionManager
                ConfiguredApp.idle(20_000) { (session.currentSession as? SessionState.LoggedIn)?.profileState is ProfileState.Logged }
                pumping { graph.getSdkLibraryAccess().findLibrary(AccountService::class.java).fetchTicket(first).blockingAwait() }
            }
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
