package start

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.widget.TextView
import androidx.test.platform.app.InstrumentationRegistry
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import com.auth0.android.provider.AuthenticationActivity
import com.google.firebase.FirebaseApp
import core.CoreApplication
import no.amedia.direktesport.R
import no.tv2.android.phone.ui.main.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import testing.Backend
import testing.ConfiguredApp
import testing.LoginServer
import testing.Notifications
import testing.Screens
import unnamed.LocaleProvider

/**
 * The phone's settings rows and the user's name in its toolbar, for anna signed in (her notifications answered, so
 * none covers the screen).
 */
@RunWith(RobolectricTestRunner::class)
class PhoneSettingsRowsTest {

    private val app = RuntimeEnvironment.getApplication() as CoreApplication

    @Before
    fun setUp() {
        Notifications.answered("welcome", "storm-is-back", "getting-started")
        // A browser on the device, which the account page and the sign-in SDK's log-out look for.
        val browser = ComponentName("org.example.browser", "org.example.browser.Browser")
        shadowOf(app.packageManager).addActivityIfNotPresent(browser)
        shadowOf(app.packageManager).addIntentFilterForActivity(browser, IntentFilter(Intent.ACTION_VIEW).apply {
            addCategory(Intent.CATEGORY_DEFAULT)
            addCategory(Intent.CATEGORY_BROWSABLE)
            addDataScheme("http")
            addDataScheme("https")
        })
    }

    @After
    fun tearDown() {
        Notifications.reset()
        FirebaseApp.clearInstancesForTest()
    }

    @Test
    fun theQualityPickerShowsAndStoresTheChosenQuality() {
        val activity = openSettings()
        for (quality in listOf("Medium", "Low")) {
            Screens.click(activity.window.decorView, "Streaming quality")
            ConfiguredApp.idle(20_000) { ShadowDialog.getLatestDialog()?.isShowing == true }
            val picker = ShadowDialog.getLatestDialog() as AlertDialog
            val list = picker.listView
            val position = (0 until list.adapter.count).first { list.adapter.getItem(it) == quality }
            list.performItemClick(list.adapter.getView(position, null, list), position, list.adapter.getItemId(position))
            ConfiguredApp.idle(20_000) { quality in Screens.texts(activity.window.decorView) }
            assertTrue(Screens.texts(activity.window.decorView).toString(), quality in Screens.texts(activity.window.decorView))
        }
        // Opened again, the picker marks the stored choice.
        Screens.click(activity.window.decorView, "Streaming quality")
        ConfiguredApp.idle(20_000) { ShadowDialog.getLatestDialog()?.isShowing == true }
        val list = (ShadowDialog.getLatestDialog() as AlertDialog).listView
        assertEquals("Low", list.adapter.getItem(list.checkedItemPosition))
    }

    @Test
    fun termsOfUseOpensTheTermsPage() {
        val activity = openSettings()
        Screens.click(activity.window.decorView, "Terms of use")
        var page: Intent? = null
        ConfiguredApp.idle(20_000) {
            page = generateSequence { shadowOf(app).nextStartedActivity }.firstOrNull { it.action == Intent.ACTION_VIEW }
            page != null
        }
        assertEquals(Backend.url + "pages/terms", page!!.dataString)
    }

    @Test
    fun theUsersNameOpensTheAccountPage() {
        val activity = startPhone()
        val name = activity.findViewById<TextView>(R.id.toolbar_user_name)!!
        ConfiguredApp.idle(20_000) { name.text.isNotEmpty() }
        Screens.click(activity.window.decorView, name.text.toString())
        var page: Intent? = null
        ConfiguredApp.idle(20_000) {
            page = generateSequence { shadowOf(app).nextStartedActivity }.firstOrNull { it.action == Intent.ACTION_VIEW }
            page != null
        }
        assertEquals(Uri.parse(Backend.url + "pages/account").path, page!!.data!!.path)
        assertTrue(page!!.data!!.getQueryParameter("accessToken").orEmpty().isNotEmpty())
    }

    @Test
    fun logOutSignsOutOfTheLoginServerClearsTheCredentialsAndTheAppStartsSignedOut() {
        val activity = openSettings()
        Screens.click(activity.window.decorView, "Log out")
        var logout: Intent? = null
        ConfiguredApp.idle(20_000) {
            logout = logout ?: generateSequence { shadowOf(app).nextStartedActivity }
                .firstOrNull { it.component?.className == AuthenticationActivity::class.java.name }
            logout != null && "Logged out" in dialogTexts(activity)
        }
        val uri = logout!!.getParcelableExtra<Uri>("com.auth0.android.EXTRA_AUTHORIZE_URI")!!
        // The sign-in SDK's log-out page of the login server (the stand-in).
        assertEquals(Uri.parse(Backend.url).host, uri.host)
        assertEquals("/v2/logout", uri.path)
        assertTrue(app.getSharedPreferences("com.auth0.authentication.storage", 0).all.isEmpty())
        // The dialog closes itself a second after it shows "Logged out".
        ConfiguredApp.idle(20_000) { activity.supportFragmentManager.findFragmentByTag("LOGOUT_PORTAL") == null }
        stop(activity)
        val texts = Screens.texts(openSettings(signIn = false).window.decorView)
        assertTrue(texts.toString(), "Log in" in texts)
        assertFalse(texts.toString(), "Log out" in texts)
    }

    private fun startPhone(signIn: Boolean = true): FragmentActivity {
        if (signIn) LoginServer.signIn("anna", "fjord2024")
        return Screens.start(tv = false, MainActivity::class.java, { "Search" in Screens.texts(it.window.decorView) }) {}
    }

    /** Opens the settings as the app's settings entry does (NavigationController.showSettings). */
    private fun openSettings(signIn: Boolean = true): FragmentActivity {
        val activity = startPhone(signIn)
        LocaleProvider.resolveNavigation(app.appDependencies).showSettings()
        ConfiguredApp.idle(20_000) { "Streaming quality" in Screens.texts(activity.window.decorView) }
        return activity
    }

    /** Ends [activity] as leaving the app does, so that the next start is the app's start again. */
    private fun stop(activity: FragmentActivity) {
        InstrumentationRegistry.getInstrumentation().run {
            callActivityOnPause(activity)
            callActivityOnStop(activity)
            callActivityOnDestroy(activity)
        }
        // The app goes to the background (ProcessLifecycleOwner waits 700 ms) before it is started again.
        ConfiguredApp.idle(2_000)
    }

    private fun dialogTexts(activity: FragmentActivity): List<String> =
        (activity.supportFragmentManager.findFragmentByTag("LOGOUT_PORTAL") as? androidx.fragment.app.DialogFragment)
            ?.dialog?.window?.decorView?.let { Screens.texts(it) }.orEmpty()
}
