/*
 * Robolectric tests that drive the phone's main activity through its settings screen and toolbar
 * after a LoginServer sign-in. Each test starts MainActivity through startPhone, which signs in
 * before the launch. openSettings goes one step further: it calls the navigation's showSettings
 * and waits until the "Streaming quality" row shows. Taps go through Screens.click by visible
 * text, and each wait is a ConfiguredApp.idle bounded at 20 seconds with a condition. setUp and
 * tearDown wrap every test, setting up and then undoing the notification answers and the fake
 * browser.
 */
package start

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import com.google.firebase.FirebaseApp
import core.CoreApplication
import no.amedia.direktesport.R
import no.tv2.android.phone.ui.main.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import testing.Backend
import testing.Browser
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

    /**
     * Cast to CoreApplication so openSettings can reach appDependencies; setUp registers the
     * browser in this same application's package manager, and the log-out test reads its shared
     * preferences.
     */
    private val app = RuntimeEnvironment.getApplication() as CoreApplication

    @Before
    fun setUp() {
        Notifications.answered("welcome", "storm-is-back", "getting-started")
        // A browser on the device, which the account page and the sign-in SDK's log-out look for.
        val browser = ComponentName("org.example.browser", "org.example.browser.Browser")
        // By default Robolectric's package manager resolves no browser. Registering the activity
        // and then a VIEW filter with the DEFAULT and BROWSABLE categories on http and https lets
        // any http(s) view intent resolve to it.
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
        // Undoes what setUp's answered call set up; clearing the Firebase instances lets the next
        // test's fresh application initialise Firebase again.
        Notifications.reset()
        FirebaseApp.clearInstancesForTest()
    }

    @Test
    fun theQualityPickerShowsAndStoresTheChosenQuality() {
        val activity = openSettings()
        // Picking two values in turn shows that the row's summary updates on each choice, not just
        // the first; the last pick, Low, is what the reopened picker must mark.
        for (quality in listOf("Medium", "Low")) {
            Screens.click(activity.window.decorView, "Streaming quality")
            ConfiguredApp.idle(20_000) { ShadowDialog.getLatestDialog()?.isShowing == true }
            val picker = ShadowDialog.getLatestDialog() as AlertDialog
            val list = picker.listView
            // The adapter position whose item equals the label; first() throws if the picker lacks
            // that label, which fails the test.
            val position = (0 until list.adapter.count).first { list.adapter.getItem(it) == quality }
            // Passing the adapter's own view and id fires the dialog's item listener the way a
            // real tap on that row would.
            list.performItemClick(list.adapter.getView(position, null, list), position, list.adapter.getItemId(position))
            ConfiguredApp.idle(20_000) { quality in Screens.texts(activity.window.decorView) }
            // The message is the whole list of screen texts, so a failure shows what was shown
            // instead.
            assertTrue(Screens.texts(activity.window.decorView).toString(), quality in Screens.texts(activity.window.decorView))
        }
        // Opened again, the picker marks the stored choice.
        Screens.click(activity.window.decorView, "Streaming quality")
        ConfiguredApp.idle(20_000) { ShadowDialog.getLatestDialog()?.isShowing == true }
        val list = (ShadowDialog.getLatestDialog() as AlertDialog).listView
        // checkedItemPosition is the marked row of the single-choice list; Low being checked in a
        // newly opened dialog means the choice outlived the dialog that made it.
        assertEquals("Low", list.adapter.getItem(list.checkedItemPosition))
    }

    @Test
    fun termsOfUseOpensTheTermsPage() {
        val activity = openSettings()
        Screens.click(activity.window.decorView, "Terms of use")
        var page: Intent? = null
        ConfiguredApp.idle(20_000) {
            // nextStartedActivity pops one intent per call and returns null once the queue is
            // empty, which ends the sequence. Intents with other actions are consumed and skipped.
            page = generateSequence { shadowOf(app).nextStartedActivity }.firstOrNull { it.action == Intent.ACTION_VIEW }
            page != null
        }
        // The whole data string is compared, so any query added to the terms URL would fail this.
        assertEquals(Backend.url + "pages/terms", page!!.dataString)
    }

    @Test
    fun theUsersNameOpensTheAccountPage() {
        val activity = startPhone()
        val name = activity.findViewById<TextView>(R.id.toolbar_user_name)!!
        // The toolbar name fills in after startup, so the test waits for non-empty text and then
        // clicks that text as the label.
        ConfiguredApp.idle(20_000) { name.text.isNotEmpty() }
        Screens.click(activity.window.decorView, name.text.toString())
        var page: Intent? = null
        ConfiguredApp.idle(20_000) {
            page = generateSequence { shadowOf(app).nextStartedActivity }.firstOrNull { it.action == Intent.ACTION_VIEW }
            page != null
        }
        // Only the path is compared, because the account URL also carries a query with the access
        // token, which changes from one sign-in to the next.
        assertEquals(Uri.parse(Backend.url + "pages/account").path, page!!.data!!.path)
        // orEmpty turns a missing accessToken parameter into an empty string, so a missing token
        // fails the same as an empty one.
        assertTrue(page!!.data!!.getQueryParameter("accessToken").orEmpty().isNotEmpty())
    }

    @Test
    fun logOutSignsOutOfTheLoginServerAndBringsTheRunningAppToSignedOut() {
        val activity = openSettings()
        Screens.click(activity.window.decorView, "Log out")
        // Browser.logOut gives back the page the browser was sent to; its host and path are
        // checked next.
        val page = Browser.logOut(activity)
        // The sign-in SDK's log-out page of the login server (the stand-in).
        assertEquals(Uri.parse(Backend.url).host, page.host)
        assertEquals("/v2/logout", page.path)
        // This is the sign-in SDK's credential preference file; empty means the log-out removed
        // every stored credential entry.
        assertTrue(app.getSharedPreferences("com.auth0.authentication.storage", 0).all.isEmpty())
        // Back in the app, without a new start: the dialog has closed itself, the app has gone home signed out, and
        // its "Log in" opens the settings, which show no account.
        ConfiguredApp.idle(20_000) {
            // Both must hold together: the fragment tagged LOGOUT_PORTAL is gone and the home
            // shows "Log in".
            activity.supportFragmentManager.findFragmentByTag("LOGOUT_PORTAL") == null && "Log in" in Screens.texts(activity.window.decorView)
        }
        Screens.click(activity.window.decorView, "Log in")
        ConfiguredApp.idle(20_000) { "Streaming quality" in Screens.texts(activity.window.decorView) }
        val texts = Screens.texts(activity.window.decorView)
        // All three checks sit in one assertion, so its message lists the whole screen whichever
        // check fails.
        assertTrue(texts.toString(), "Log in" in texts && "anna@example.test" !in texts && "Log out" !in texts)
    }

    private fun startPhone(): FragmentActivity {
        // Signing in before the start makes the activity come up signed in.
        LoginServer.signIn("anna", "fjord2024")
        // Startup counts as done once "Search" is on screen; the empty block adds no extras to the
        // launch intent.
        return Screens.start(tv = false, MainActivity::class.java, { "Search" in Screens.texts(it.window.decorView) }) {}
    }

    /** Opens the settings as the app's settings entry does (NavigationController.showSettings). */
    private fun openSettings(): FragmentActivity {
        val activity = startPhone()
        // Navigates on the already started activity, so the settings open inside it rather than in
        // a new launch.
        LocaleProvider.resolveNavigation(app.appDependencies).showSettings()
        ConfiguredApp.idle(20_000) { "Streaming quality" in Screens.texts(activity.window.decorView) }
        return activity
    }
}
