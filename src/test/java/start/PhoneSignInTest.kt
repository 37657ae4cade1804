package start

import android.app.Activity
import android.content.Context
import com.google.firebase.FirebaseApp
import core.CoreApplication
import no.tv2.android.phone.ui.main.MainActivity
import okhttp3.Request
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import testing.Backend
import testing.Browser
import testing.ConfiguredApp
import testing.LoginServer
import testing.Screens

/**
 * Signing in on the phone: its "Log in" opens the login server's page in the browser, whose redirect comes back to the
 * sign-in SDK, which exchanges the code over https and stores the credentials; the SDK renews a token near its expiry.
 */
@RunWith(RobolectricTestRunner::class)
class PhoneSignInTest {

    private val app get() = RuntimeEnvironment.getApplication() as CoreApplication

    /** Where the sign-in SDK keeps the credentials (its SharedPreferencesStorage). */
    private val stored get() = app.getSharedPreferences("com.auth0.authentication.storage", Context.MODE_PRIVATE)

    @After
    fun tearDown() = FirebaseApp.clearInstancesForTest()

    @Test
    fun theBrowserLoginSignsAnnaIn() {
        val settings = openBrowserLogin()
        assertEquals(null, Browser.signIn(mapOf("username" to "anna", "password" to "fjord2024")))
        // The settings show her account, and the parental control row that her sign-in loads.
        ConfiguredApp.idle(20_000) { Screens.texts(settings.window.decorView).containsAll(listOf("Log out", "Parental control")) }
        val texts = Screens.texts(settings.window.decorView)
        assertTrue(texts.toString(), texts.containsAll(listOf("anna@example.test", "Log out", "Parental control")))
        assertEquals("1001", userOf(stored.getString("com.auth0.access_token", null)!!))
    }

    @Test
    fun aWrongPasswordLeavesTheUserSignedOutWithTheFormsMessage() {
        val settings = openBrowserLogin()
        // The user reads the page's message and goes back to the app, which cancels its login.
        assertEquals("Wrong username or password.", Browser.signIn(mapOf("username" to "anna", "password" to "fjord2025")))
        val texts = Screens.texts(settings.window.decorView)
        assertTrue(texts.toString(), "Log in" in texts && "Log out" !in texts)
        assertEquals(null, stored.getString("com.auth0.access_token", null))
    }

    @Test
    fun aTokenNearItsExpiryIsRenewedWhenTheAppStarts() {
        LoginServer.signIn("anna", "fjord2024")
        val first = stored.getString("com.auth0.access_token", null)!!
        // Ten minutes before the token expires: less than the hour the app wants left (its authTokenMinTtlInSeconds).
        stored.edit().putLong("com.auth0.expires_at", System.currentTimeMillis() + 600_000).commit()
        // The SDK stores the renewed credentials key by key, the expiry after the token.
        val renewedExpiry = { stored.getLong("com.auth0.expires_at", 0) > System.currentTimeMillis() + 3_600_000 }
        Screens.start(tv = false, MainActivity::class.java, { renewedExpiry() }) {}
        assertTrue(renewedExpiry())
        val renewed = stored.getString("com.auth0.access_token", null)!!
        assertNotEquals(first, renewed)
        assertEquals("1001", userOf(renewed))
    }

    /** Signed out, the launcher's "Log in" opens the settings, whose "Log in" opens the browser login. */
    private fun openBrowserLogin(): Activity {
        val activity = Screens.start(tv = false, MainActivity::class.java, { "Search" in Screens.texts(it.window.decorView) }) {}
        Screens.click(activity.window.decorView, "Log in")
        ConfiguredApp.idle(20_000) { "Streaming quality" in Screens.texts(activity.window.decorView) }
        Screens.click(activity.window.decorView, "Log in")
        return activity
    }

    /** Who the stand-in says the token belongs to. */
    private fun userOf(token: String): String =
        Backend.client(token).newCall(Request.Builder().url(Backend.url + "user/").build()).execute().use {
            JSONObject(it.body!!.string()).getString("id")
        }
}
