package start

import android.view.KeyEvent
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import app.parental.PinEntryFragment
import app.tv.main.UserMenuFragment
import com.google.firebase.FirebaseApp
import core.CoreApplication
import no.amedia.direktesport.R
import no.tv2.android.tv.ui.main.TvMainActivity
import no.tv2.android.tv.ui.parental.PinPicker
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import player.settings2.TvPlayerSettingsSelectorFragment
import testing.Backend
import testing.ConfiguredApp
import testing.LoginServer
import testing.Notifications
import testing.Screens

/**
 * The TV settings' entries, from the launcher's menu: each opens what its event names (the streaming quality
 * picker, the PIN entry, the privacy policy as a QR code, the log-out dialog) and does its job.
 */
@RunWith(RobolectricTestRunner::class)
class TvSettingsEntriesTest {

    /** anna's notifications are answered, so none covers the screen. */
    @Before
    fun setUp() = Notifications.answered("welcome", "storm-is-back", "getting-started")

    @After
    fun tearDown() {
        Notifications.reset()
        FirebaseApp.clearInstancesForTest()
    }

    @Test
    fun streamingQualityOpensThePickerAndTheSettingsShowTheChoice() = pickQuality(openSettings("anna", "fjord2024"), "Medium")

    @Test
    fun signedOutTheSettingsListTheirEntriesAndOneWorks() {
        val activity = Screens.start(tv = true, TvMainActivity::class.java, { "Log in" in Screens.texts(it.window.decorView) }) {}
        Screens.click(activity.window.decorView, "Settings")
        ConfiguredApp.idle(20_000) { "Streaming quality" in Screens.texts(activity.window.decorView) }
        val texts = Screens.texts(activity.window.decorView)
        assertTrue(texts.toString(), texts.containsAll(listOf("Streaming quality", "Privacy")) && "Log out" !in texts && "Parental control" !in texts)
        pickQuality(activity, "Low")
    }

    /** Streaming quality's picker lists the qualities; [quality] picked, the settings show it. */
    private fun pickQuality(activity: FragmentActivity, quality: String) {
        Screens.click(activity.window.decorView, "Streaming quality")
        fun picker() = activity.supportFragmentManager.fragments.filterIsInstance<TvPlayerSettingsSelectorFragment>().firstOrNull()
        ConfiguredApp.idle(20_000) { picker()?.view?.let { quality in Screens.texts(it) } == true }
        assertTrue(Screens.texts(picker()!!.requireView()).containsAll(listOf("Automatic", "High", "Medium", "Low")))
        Screens.click(picker()!!.requireView(), quality)
        ConfiguredApp.idle(20_000) { picker() == null && quality in Screens.texts(activity.window.decorView) }
        assertEquals(null, picker())
        assertTrue(quality in Screens.texts(activity.window.decorView))
    }

    @Test
    fun parentalControlOpensThePinEntryWhoseRightPinTurnsItOffAndThenTheOptInThatTurnsItOn() {
        // ola has no PIN in the stand-in's data: he gets one here, which the app's settings then remove.
        val ola = Backend.client(Backend.login("ola", "storm2024"))
        ola.newCall(Request.Builder().url(Backend.url + "user/parentalControl")
            .post("""{"pin":"4321","age":"15"}""".toRequestBody("application/json".toMediaType())).build()).execute().use { check(it.isSuccessful) }
        val activity = openSettings("ola", "storm2024")
        ConfiguredApp.idle(20_000) { "On" in Screens.texts(activity.window.decorView) }
        Screens.click(activity.window.decorView, "Parental control")
        fun pinEntry() = activity.supportFragmentManager.findFragmentByTag("PARENTAL_CONTROL") as? PinEntryFragment
        ConfiguredApp.idle(20_000) { pinEntry()?.dialog?.isShowing == true }
        val pinView = pinEntry()!!.requireDialog().window!!.decorView
        assertTrue("Enter PIN code" in Screens.texts(pinView))
        val picker = pinView.findViewById<PinPicker>(R.id.pin_picker_view)!!
        "4321".forEach { picker.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_0 + (it - '0'))) }
        fun enabled() = ola.newCall(Request.Builder().url(Backend.url + "user/parentalControl").build()).execute()
            .use { JSONObject(it.body!!.string()).getBoolean("enabled") }
        ConfiguredApp.idle(20_000) { !enabled() && "Off" in Screens.texts(activity.window.decorView) }
        assertFalse(enabled())
        assertTrue("Off" in Screens.texts(activity.window.decorView))
        // Off, the entry opens the opt-in that goes on to the age limit and a new PIN (ParentalControlTest).
        Screens.click(activity.window.decorView, "Parental control")
        fun optIn() = (activity.supportFragmentManager.findFragmentByTag("CONFIRM_ENABLE_PARENTAL") as? DialogFragment)?.dialog
        ConfiguredApp.idle(20_000) { optIn()?.isShowing == true }
        assertTrue(Screens.texts(optIn()!!.window!!.decorView).containsAll(listOf("Turn on", "Cancel")))
    }

    @Test
    fun privacyShowsThePolicyAsAQrCode() {
        val activity = openSettings("anna", "fjord2024")
        Screens.click(activity.window.decorView, "Privacy")
        fun qr() = (activity.supportFragmentManager.findFragmentByTag("WEB_QR") as? DialogFragment)?.dialog?.window?.decorView
        ConfiguredApp.idle(20_000) { qr()?.let { Screens.texts(it).any { text -> text.startsWith(Backend.url) } } == true }
        val texts = Screens.texts(qr()!!)
        assertTrue(texts.toString(), "Privacy" in texts)
        // The address shown is the stand-in's short link to the privacy policy.
        val link = texts.first { it.startsWith(Backend.url) }
        OkHttpClient.Builder().followRedirects(false).build().newCall(Request.Builder().url(link).build()).execute()
            .use { assertEquals(Backend.url + "pages/privacy", it.header("Location")) }
    }

    @Test
    fun logOutClearsTheCredentialsAndBringsTheRunningScreensToSignedOut() {
        val activity = openSettings("anna", "fjord2024")
        // Signed in, the settings show her account and her parental control as the stand-in has it (on).
        ConfiguredApp.idle(20_000) { "On" in Screens.texts(activity.window.decorView) }
        assertTrue(Screens.texts(activity.window.decorView).containsAll(listOf("anna@example.test", "Parental control", "On")))
        Screens.click(activity.window.decorView, "Log out")
        fun dialog() = (activity.supportFragmentManager.findFragmentByTag("LOGOUT_QR") as? DialogFragment)?.dialog?.window?.decorView
        ConfiguredApp.idle(20_000) { dialog()?.let { "Logged out" in Screens.texts(it) } == true }
        assertTrue("Logged out" in Screens.texts(dialog()!!))
        val app = RuntimeEnvironment.getApplication() as CoreApplication
        assertTrue(app.getSharedPreferences("com.auth0.authentication.storage", 0).all.isEmpty())
        // Without a new start, once the dialog closed itself: the menu's user row offers "Log in", "My list" is gone,
        // and the settings show no account.
        val menu = activity.supportFragmentManager.fragments.filterIsInstance<UserMenuFragment>().first()
        val signedOut = {
            activity.supportFragmentManager.findFragmentByTag("LOGOUT_QR") == null &&
                menu.userLayout.isVisible && menu.userTextView.text.toString() == "Log in" &&
                "My list" !in menu.displayedItems.orEmpty().map { it.title }
        }
        ConfiguredApp.idle(20_000, signedOut)
        assertTrue(menu.displayedItems.orEmpty().map { it.title }.toString(), signedOut())
        ConfiguredApp.idle(20_000) { "Log out" !in Screens.texts(activity.window.decorView) }
        assertTrue("anna@example.test" !in Screens.texts(activity.window.decorView))
        // The remote's Back opens the menu, whose Settings list the signed-out entries.
        listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP).forEach { activity.dispatchKeyEvent(KeyEvent(it, KeyEvent.KEYCODE_BACK)) }
        // The menu opens on its next draws; Robolectric's window draws on a layout request only, as a device's frames do on any change.
        ConfiguredApp.idle(20_000) { activity.window.decorView.requestLayout(); Screens.clickable(activity.window.decorView, "Settings") != null }
        Screens.click(activity.window.decorView, "Settings")
        ConfiguredApp.idle(20_000) { "Streaming quality" in Screens.texts(activity.window.decorView) }
        val texts = Screens.texts(activity.window.decorView)
        assertTrue(texts.toString(), texts.containsAll(listOf("Streaming quality", "Privacy")) && "Log out" !in texts && "Parental control" !in texts)
    }

    /** Signs [user] in, starts the TV launcher and opens the menu's settings. */
    private fun openSettings(user: String, password: String): FragmentActivity {
        LoginServer.signIn(user, password)
        // The menu settled for the signed-in user (with My list): a click while it is still built is dropped.
        val activity = Screens.start(tv = true, TvMainActivity::class.java, { "My list" in Screens.texts(it.window.decorView) }) {}
        Screens.click(activity.window.decorView, "Settings")
        ConfiguredApp.idle(20_000) { "Log out" in Screens.texts(activity.window.decorView) }
        return activity
    }
}
