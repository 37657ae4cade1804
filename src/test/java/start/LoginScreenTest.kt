package start

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import app.auth.ui.AuthModule
import app.auth.ui.NavEventViewModel
import app.auth.ui.UIEventLogin
import app.terms.TermsUpdateMetadata
import app.tv.main.UserMenuFragment
import app.user.state.TermsType
import cache.AuthenticationStorage
import com.google.firebase.FirebaseApp
import events.ProfileResult
import no.tv2.android.lib.authui.SumoAuthPortraitActivity
import no.tv2.android.tv.ui.main.TvMainActivity
import no.tv2.android.tv.ui.terms.TvTermsActivity
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBuild
import org.robolectric.shadows.ShadowToast
import testing.Backend
import testing.ConfiguredApp
import testing.LoginServer.Companion.pumping
import testing.Screens

/**
 * The sign-in screens: the TV's "Log in" opens the device-code login (LOGIN_QR), whose code the stand-in's user
 * approves; the sign-in host SumoAuthActivity opens the screen its destination names and ends the flow on a result.
 */
@RunWith(RobolectricTestRunner::class)
class LoginScreenTest {

    /** On a device the manifest's init provider starts the default FirebaseApp before the app (push messaging needs it). */
    @Before
    fun startFirebase() {
        val app = RuntimeEnvironment.getApplication()
    }

    @After
    fun tearDown() = FirebaseApp.clearInstancesForTest()

    /**
     * After the approval the device-code dialog closes with "Logged in" and the TV menu shows the logged-in state: for this
     * app (direktesport: no profile row) the "Log in" row goes and "My list", listed only for a logged-in user, comes.
     */
    @Test
    fun tvLogInShowsTheBackendsDeviceCodeAndLogsInTheUserWhoApprovesIt() {
        val (activity, token) = deviceCodeSignIn("ola", "storm2024")
        assertEquals("1002", userOf(token))

        // The menu lists its items for a logged-in user; its user row ("Log in") is gone.
        val menu = activity.supportFragmentManager.fragments.filterIsInstance<UserMenuFragment>().first()
        val menuTitles = { menu.displayedItems.orEmpty().map { it.title } }
        val loggedIn = { activity.supportFragmentManager.findFragmentByTag("LOGIN_QR") == null && "My list" in menuTitles() }
        ConfiguredApp.idle(30_000, loggedIn)
        assertNull(activity.supportFragmentManager.findFragmentByTag("LOGIN_QR"))
        assertEquals("Logged in", ShadowToast.getTextOfLatestToast())
        assertEquals(listOf("Home", "Search", "My list", "Settings"), menuTitles())
        assertEquals(View.GONE, menu.userLayout.visibility)
    }

    /**
     * anna has two profiles and, signed in anew, none active. This app opens no profile chooser (direktesport registers no
     * profiles library): its sign-in makes her first profile the active one and ends on the main screen.
     */
    @Test
    fun aDeviceCodeSignInOfAUserWithSeveralProfilesMakesHerFirstOneActive() {
        val (activity, token) = deviceCodeSignIn("anna", "fjord2024")
        assertEquals("", profiles(token).getString("activeProfileId"))
        // The profile token the app keeps (its AuthCoordinator's) names her first profile at the stand-in.
        val stored = AuthenticationStorage(activity).preferences
        ConfiguredApp.idle(30_000) { activity.supportFragmentManager.findFragmentByTag("LOGIN_QR") == null && stored.getString("auth_profile", null) != null }
        assertEquals("1001-a", profiles(token + "~" + stored.getString("auth_profile", null)).getString("activeProfileId"))
        assertEquals("Logged in", ShadowToast.getTextOfLatestToast())
        ConfiguredApp.idle(20_000) { "See more" in Screens.texts(activity.window.decorView) }
        assertTrue(Screens.texts(activity.window.decorView).toString(), "See more" in Screens.texts(activity.window.decorView))
    }

    /**
     * A signed-out Altibox box signs in with nothing to type: the operator's network sign-in (the stand-in's user bound
     * to the altibox-stb connection) answers the authorization URL with a code, which the app follows it to; the start
     * goes on to the home.
     */
    @Test
    fun anAltiboxBoxSignsInAsTheUserItsOperatorNames() {
        ShadowBuild.setModel("Altibox TV")
        val activity = Screens.start(tv = true, TvMainActivity::class.java) {}
        val menu = activity.supportFragmentManager.fragments.filterIsInstance<UserMenuFragment>().first()
        val menuTitles = { menu.displayedItems.orEmpty().map { it.title } }
        ConfiguredApp.idle(30_000) { "My list" in menuTitles() }
        assertEquals(listOf("Home", "Search", "My list", "Settings"), menuTitles())
        val token = pumping { AuthModule.component.createRequestHandler().auth0Api.get().getUserInfo() }!!.token
        assertEquals("1007", userOf(token))
        assertHome(activity)
    }

    /**
     * An "Allente 1" box asks the partner's app to sign in silently; the partner answers with the authorization URL,
     * whose connection (allente) names ola. He owes the PLAY terms: their screen opens over the home.
     */
    @Test
    fun anAllenteBoxSignsInAsThePartnerNamesAndShowsTheTermsHeOwes() {
        OkHttpClient().newCall(Request.Builder().url(Backend.url + "stub/terms/1002").post("""{"PLAY": 1, "MYGAME": 0}""".toRequestBody()).build()).execute().close()
        val activity = allenteBox("payload")
        val app = RuntimeEnvironment.getApplication()
        var terms: Intent? = null
        ConfiguredApp.idle(30_000) {
            terms = terms ?: generateSequence { shadowOf(app).nextStartedActivity }.firstOrNull { it.component?.className == TvTermsActivity::class.java.name }
            terms != null
        }
        assertEquals(TermsType.Play, terms!!.getParcelableExtra<TermsUpdateMetadata>("parcel")!!.termsUpdateType)
        val token = pumping { AuthModule.component.createRequestHandler().auth0Api.get().getUserInfo() }!!.token
        assertEquals("1002", userOf(token))
        assertHome(activity)
    }

    /** The partner's error_code leaves the box signed out, on the signed-out home. */
    @Test
    fun anAllenteBoxThePartnerRefusesStartsSignedOut() {
        val activity = allenteBox("error_code")
        assertHome(activity)
        assertTrue("Log in" in Screens.texts(activity.window.decorView))
        assertNull(pumping { AuthModule.component.createRequestHandler().auth0Api.get().getUserInfo() })
    }

    @Test
    fun signInHostShowsTheUpdatedTermsForTheTermsDestination() {
        val activity = Screens.start(tv = false, SumoAuthPortraitActivity::class.java, { Screens.texts(it.window.decorView).any { text -> text.startsWith("Terms of use") } }) {
            putExtra("no.tv2.android.lib.auth.extras.EXTRAS_DESTINATION", 23003)
        }
        val texts = Screens.texts(activity.window.decorView)
        assertTrue(texts.toString(), texts.containsAll(listOf("Updated terms", "Accept")))
        assertTrue(texts.toString(), texts.any { it.startsWith("Terms of use") })
    }

    /**
     * The AUTH destination (23000) opens no screen of its own (AuthNavigationHandler has no branch for the login
     * event); the host still ends the flow with RESULT_OK when a login result arrives on the auth event bus.
     */
    @Test
    fun aSuccessfulLoginEndsTheSignInFlow() {
        val activity = Screens.start(tv = false, SumoAuthPortraitActivity::class.java) {
            putExtra("no.tv2.android.lib.auth.extras.EXTRAS_DESTINATION", 23000)
        }
        ViewModelProvider(activity)[NavEventViewModel::class.java].handleNavEvent(UIEventLogin(ProfileResult.Success))
        ConfiguredApp.idle(20_000) { activity.isFinishing }
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
    }

    /**
     * The TV launcher's "Log in": the device-code dialog shows the login server's code, which [username] approves on
     * another device; returns the launcher and the access token the app then holds.
     */
    private fun deviceCodeSignIn(username: String, password: String): Pair<FragmentActivity, String> {
        val activity = Screens.start(tv = true, TvMainActivity::class.java, { "Log in" in Screens.texts(it.window.decorView) }) {}
        Screens.click(activity.window.decorView, "Log in")
        ConfiguredApp.idle(20_000) { qrTexts(activity).any { it.startsWith(Backend.loginUrl) } }

        val texts = qrTexts(activity)
        assertTrue(texts.toString(), Backend.loginUrl + "activate" in texts)
        val code = texts.first { it.matches(Regex("[A-Z]{4}-[A-Z]{4}")) }

        // The user approves the shown code on another device; the stand-in knows only codes it gave out.
        val form = FormBody.Builder().add("user_code", code).add("username", username).add("password", password).build()
        OkHttpClient().newCall(Request.Builder().url(Backend.loginUrl + "activate").post(form).build()).execute().use {
            assertEquals(200, it.code)
        }
        // The app polls for the token on the main looper's clock, which moves on while the test waits.
        val auth0Api = AuthModule.component.createRequestHandler().auth0Api.get()
        val until = System.currentTimeMillis() + 30_000
        var token: String? = null
        while (token == null && System.currentTimeMillis() < until) {
            ConfiguredApp.idle(500)
            token = pumping { auth0Api.getUserInfo() }?.token
        }
        return activity to token!!
    }

    /**
     * Starts the TV launcher on an "Allente 1" box with the partner's app played here: its receiver of the silent
     * sign-in request answers with the request's authorization URL under [key] ("payload", or "error_code").
     */
    private fun allenteBox(key: String): FragmentActivity {
        ShadowBuild.setModel("Allente 1")
        val app = RuntimeEnvironment.getApplication()
        val request = "com.canaldigital.ngp.intent.action.SILENT_AUTHENTICATION_REQUEST"
        val partner = ComponentName("com.canaldigital.ngp", "com.canaldigital.ngp.SilentAuthenticationReceiver")
        shadowOf(app.packageManager).apply { addReceiverIfNotPresent(partner); addIntentFilterForReceiver(partner, IntentFilter(request)) }
        app.registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) = context.sendBroadcast(
                Intent("no.tv2.play.intent.action.SILENT_AUTHENTICATION_RESPONSE").putExtra(key, intent.getStringExtra("authData"))
            )
        }, IntentFilter(request))
        return Screens.start(tv = true, TvMainActivity::class.java) {}
    }

    /** The start ends on the home: the hero ("See more") over its rows. */
    private fun assertHome(activity: FragmentActivity) {
        val home = { Screens.texts(activity.window.decorView).containsAll(listOf("See more", "Northern Storm")) }
        ConfiguredApp.idle(30_000, home)
        assertTrue(Screens.texts(activity.window.decorView).toString(), home())
    }

    /** The texts of the device-code login dialog, once it is shown. */
    private fun qrTexts(activity: FragmentActivity): List<String> =
        (activity.supportFragmentManager.findFragmentByTag("LOGIN_QR") as? DialogFragment)?.dialog?.window?.decorView
            ?.let { Screens.texts(it) }.orEmpty()


    /** The stand-in's profiles of the user whom [token] speaks for. */
    private fun profiles(token: String): JSONObject =
        Backend.client(token).newCall(Request.Builder().url(Backend.url + "profiles/v3").build()).execute().use {
            JSONObject(it.body!!.string())
        }

    /** Who the stand-in says the token belongs to. */
    private fun userOf(token: String): String =
        Backend.client(token).newCall(Request.Builder().url(Backend.url + "user/").build()).execute().use {
            JSONObject(it.body!!.string()).getString("id")
        }
}
