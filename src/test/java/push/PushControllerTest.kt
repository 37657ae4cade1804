/*
 * Starts the configured app, signs a user into the session by hand, and checks that PushController
 * sends the stored push token to the backend. The test reads the result back from the server's
 * state endpoint. A second test delivers a Firebase RemoteMessage to FcmMessageHandler and waits
 * for the NotificationManager shadow to hold the notification. Neither result is immediate, so
 * both tests poll with ConfiguredApp.idle, and tearDown stops the app after each test.
 */
package push

import agillic.AgillicService
import android.app.NotificationManager
import com.google.firebase.messaging.RemoteMessage
import account.user.UserRefreshUseCase
import account.user.UserSubscriptionUseCase
import android.content.Context
import app.config.ConfigController
import app.context2.DeviceInfo
import app.di.factories2.CommunicationConsentMapper
import app.di.factories2.GenderMapper
import app.di.factories2.ProfileListMapper
import app.di.factories2.UserSettingsMapper
import app.glide.generated.ContextHolder
import app.factories.SessionProfileRepository
import app.feature.AccountService
import app.session.state.ProfileState
import app.ui.compat.ResourceDelegateProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.runBlocking
import no.tv2.android.lib.data.sumo.SumoDataApi
import no.tv2.android.lib.data.sumo.profiles.ProfilesService
import no.tv2.android.lib.data.sumo.user.UserService
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import no.tv2.android.push.firebase.FcmMessageHandler
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.Backend
import testing.ConfiguredApp
import testing.SumoApis

/**
 * Push: registering the device's push token with the user's account when a profile is signed in (PushController),
 * and showing a pushed message (FcmMessageHandler).
 */
@RunWith(RobolectricTestRunner::class)
class PushControllerTest {

    /**
     * Stopping after every test keeps an app started by one test from carrying into the next.
     */
    @After
    fun tearDown() = ConfiguredApp.stop()

    /** What the server holds for the device: its token and the user it was registered for. */
    private fun registered(deviceId: String): JSONObject? =
        OkHttpClient().newCall(Request.Builder().url(Backend.url + "stub/state").build()).execute().use {
            // optJSONObject gives null while the server has no entry for the device, which is what
            // the polling below waits on.
            JSONObject(it.body!!.string()).getJSONObject("pushTokens").optJSONObject(deviceId)
        }

    @Test
    fun theTokenIsRegisteredForTheSignedInUser() {
        val graph = ConfiguredApp.start()
        val app = ConfiguredApp.app
        // A token Firebase handed out earlier.
        app.getSharedPreferences("push_preferences", Context.MODE_PRIVATE).edit().putString("KEY_PUSH_TOKEN", "fcm-token-1").commit()
        val libraries = graph.getSdkLibraryAccess()
        libraries.findLibrary(AccountService::class.java) // attaches the session manager
        val sessions = graph.getSessionStateHolder()
        val client = Backend.client(Backend.login("anna", "fjord2024"))
        val userService = UserService(
            { SumoApis.builder(client).baseUrl(SumoApis.config.sumoBaseUrl).build().create(SumoDataApi::class.java) },
            { SumoApis.api(SumoDataApi.ApiSumoApi::class.java, client) },
            SumoApis.json,
        )
        // The controller uses the same logged-in UserService as the sign-in below, and its second
        // lambda throws if ever invoked, so any call on it fails this test.
        val controller = PushController(
            app,
            SessionProfileRepository(sessions),
            { graph.getAnalyticsTracker().getController(ConfigController::class) },
            { error("no notification is shown here") },
            graph.getRegexController(),
            userService,
            AgillicHelper(
                SumoApis.builder(OkHttpClient()).baseUrl(Backend.url + "agillic/").build().create(AgillicService::class.java),
                graph.getSetup(), DeviceInfo(app), CoroutineScope(SupervisorJob()),
            ),
            ContextHolder(app),
        )

        // anna signs in, as the user and profiles controllers leave the session.
        val anna = UserRefreshUseCase(userService, UserSettingsMapper(GenderMapper(), CommunicationConsentMapper())).refreshUser().blockingGet()
        // The profile list is fetched with a separate ProfilesService over the same logged-in
        // client and mapped the way the app maps it.
        val profiles = ProfileListMapper(libraries.findLibrary(ResourceDelegateProvider::class.java))
            .toProfileList(runBlocking { ProfilesService { SumoApis.api(SumoDataApi.ApiSumoApi::class.java, client) }.getProfiles() })
        sessions.sessionManager.onUserLoggedIn(anna, UserSubscriptionUseCase.SUBSCRIPTION_INFO_FALLBACK_WHEN_NO_CACHE)
        sessions.sessionManager.attachListener(ProfileState.Logged(profiles, false, System.currentTimeMillis()))

        // pushId is the key under which the server state stores this device's registration.
        val device = controller.pushId.value
        // Waits, up to the 10_000 limit, until the server holds an entry for this device, since
        // registration happens after sign-in rather than inside any call made here.
        ConfiguredApp.idle(10_000) { registered(device) != null }
        assertEquals("fcm-token-1", registered(device)!!.getString("token"))
        // The entry ties the token to the signed-in account's id.
        assertEquals("1001", registered(device)!!.getString("userId"))
    }

    @Test
    fun aPushedMessageIsShownAsANotification() {
        ConfiguredApp.start()
        val app = ConfiguredApp.app
        // The message service finds the push controller among the components the app's features add.
        val handler = Robolectric.buildService(FcmMessageHandler::class.java).create().get()
        // The message carries only the data keys title and body, with no notification payload.
        handler.onMessageReceived(
            RemoteMessage.Builder("sender@fcm.googleapis.com").addData("title", "Cup final").addData("body", "Kick-off in ten minutes").build()
        )
        val notifications = app.getSystemService(NotificationManager::class.java)
        ConfiguredApp.idle(10_000) { shadowOf(notifications).allNotifications.isNotEmpty() }
        // Notifications keep their title and text in extras under android.title and android.text.
        val shown = shadowOf(notifications).allNotifications.map {
            it.extras.getCharSequence("android.title").toString() to it.extras.getCharSequence("android.text").toString()
        }
        // The list of shown pairs is the failure message, so a mismatch prints what was actually
        // posted.
        assertTrue(shown.toString(), ("Cup final" to "Kick-off in ten minutes") in shown)
    }
}
