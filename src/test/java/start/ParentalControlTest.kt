/*
 * Drives the app as a signed-in test user whose account has parental control on, and checks the
 * PIN screens that the phone and the TV put before a restricted asset, along with the settings
 * that turn the control off and on. Each test signs in and launches the phone or TV main screen.
 * Where a route exists it then navigates through the app's own navigation object, and it collects
 * the activities the app starts, in start order, with Siri.next. Phone PINs are typed into
 * PhonePinPicker fields by type, and TV PINs are sent as remote key presses by press. Tests that
 * change the server's parental settings restore age 15 and PIN 2580 in a finally block, the state
 * the restricted-asset tests expect.
 */
package start

import android.view.KeyEvent
import android.widget.EditText
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import app.injection3.PlayerFragment
import app.media.TvPlayerFragment
import app.playback.PlaybackEventSource
import app.player.replay.PlayerViewModel
import com.google.firebase.FirebaseApp
import drabera.TvAgeSettingsSelectorFragment
import navigation2.NavigationAction
import navigation3.ContentReference
import no.amedia.direktesport.R
import no.tv2.android.lib.authui.util.PhonePinPicker
import no.tv2.android.tv.ui.parental.PinPicker
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import start.Siri.app
import testing.Backend
import testing.ConfiguredApp
import testing.Screens
import unnamed.LocaleProvider

/**
 * Parental control as siri (PIN 2580, content from 15) meets it: the PIN screens before a restricted asset plays
 * (Northern Storm, 15), from the phone's and the TV's launcher; wrong PINs, the lock and a forgotten PIN; turning it
 * off and on from the phone's settings; turning it on from the TV's settings with an age limit and PIN.
 */
@RunWith(RobolectricTestRunner::class)
class ParentalControlTest {

    /**
     * Runs after every test: it sends the FEEDBACK_LEVEL_SEEN in-app message through the helper
     * and clears the Firebase instances, so the next test's app start finds no FirebaseApp left
     * over.
     */
    @After
    fun tearDown() {
        Siri.inAppMessage("FEEDBACK_LEVEL_SEEN")
        FirebaseApp.clearInstancesForTest()
    }

    @Test
    fun aRightPinOnThePhonePlaysTheRestrictedAsset() {
        Siri.signIn()
        Siri.launch(tv = false)
        LocaleProvider.resolveNavigation(app.appDependencies).player(ContentReference.AssetId(3001L))
        // Opening the restricted asset starts the player first and the PIN activity after it, so
        // these two next calls must come in this order.
        val player = Siri.next()
        val pin = Siri.next()
        assertTrue(Screens.texts(pin.window.decorView).toString(), "Enter the PIN code to watch 15" in Screens.texts(pin.window.decorView))
        type(pin, "2580")
        Screens.click(pin.window.decorView, "Verify")
        val stream = Backend.url + "streams/3001/manifest.mpd"
        // This is a lambda rather than a value because the player fragment and its view model may
        // appear only after the PIN is verified, so each poll looks them up again.
        val phone = { (player.supportFragmentManager.findFragmentById(R.id.fragment_content_container) as? PlayerFragment)?.viewModel }
        // Both conditions must hold: the PIN screen finishing alone does not show that the player
        // got the stream.
        ConfiguredApp.idle(20_000) { pin.isFinishing && streamOf(phone()) == stream }
        assertTrue(pin.isFinishing)
        assertEquals(stream, streamOf(phone()))
    }

    @Test
    fun wrongPinsShowTheWrongPinMessageThenTheLockAndAForgottenPinIsOnlyRecorded() {
        Siri.signIn()
        Siri.launch(tv = false)
        LocaleProvider.resolveNavigation(app.appDependencies).player(ContentReference.AssetId(3001L))
        Siri.next()
        val pin = Siri.next()
        val screen = pin.window.decorView
        try {
            // Six wrong tries: the first five expect the wrong-PIN message, and the sixth expects
            // the lock error from parental_control_input_pin_error.
            for (attempt in 1..6) {
                type(pin, "9999")
                Screens.click(screen, "Verify")
                val shown = if (attempt < 6) "Wrong PIN code" else pin.getString(R.string.parental_control_input_pin_error)
                ConfiguredApp.idle(20_000) { shown in Screens.texts(screen) }
                assertTrue("try $attempt: ${Screens.texts(screen)}", shown in Screens.texts(screen))
                // Waits up to 4 s for the message to clear, so that the next try's check sees a
                // fresh message and not the one still shown from this try.
                ConfiguredApp.idle(4_000) { shown !in Screens.texts(screen) }
            }
            Screens.click(screen, "Forgot PIN code?")
            ConfiguredApp.idle(20_000) { "Send new PIN" in Screens.texts(screen) }
            Screens.click(screen, "Send new PIN")
            val sent = "We have sent an e-mail to siri@example.test"
            ConfiguredApp.idle(20_000) { sent in Screens.texts(screen) }
            assertTrue(Screens.texts(screen).toString(), sent in Screens.texts(screen) && "Verify" in Screens.texts(screen))
            // The request is recorded; the PIN and its lock stay until the mailed link is followed.
            assertEquals(1, PhoneApp.stubState().getJSONObject("pinResets").getInt("1005"))
            assertTrue(Siri.call("GET", "user/parentalControl").getBoolean("enabled"))
        } finally {
            // Runs even when an assertion fails: it posts to the pin-reset stub for user 1005 and
            // stores age 15 and PIN 2580 again.
            Siri.call("POST", "stub/pinReset/1005")
            Siri.call("POST", "user/parentalControl", """{"age": "15", "pin": "2580"}""")
        }
    }

    @Test
    fun thePhoneSettingsTurnParentalControlOffWithThePinAndOnWithAnAgeAndPin() {
        Siri.signIn()
        val main = Siri.launch(tv = false)
        LocaleProvider.resolveNavigation(app.appDependencies).showSettings()
        val settings = main.get().window.decorView
        // Waits for the entry to read On, the state the account starts in; the checks below read
        // the same decor view again after each change.
        ConfiguredApp.idle(20_000) { "On" in Screens.texts(settings) }
        try {
            // Off: the PIN is asked for, then the stand-in's PIN is removed.
            Siri.tap(settings, "Parental control")
            val pin = Siri.next()
            type(pin, "2580")
            Screens.click(pin.window.decorView, "Verify")
            // Waits for both the PIN screen finishing and the server reporting the control
            // disabled, because the first does not imply the second.
            ConfiguredApp.idle(20_000) { pin.isFinishing && !Siri.call("GET", "user/parentalControl").getBoolean("enabled") }
            Siri.back(main)
            ConfiguredApp.idle(20_000) { "Off" in Screens.texts(settings) }
            assertTrue(Screens.texts(settings).toString(), "Off" in Screens.texts(settings))

            // On: confirmed, then an age (12 years) and a PIN are chosen and stored.
            Siri.tap(settings, "Parental control")
            // Turning the control on first asks for confirmation in a plain dialog, which the test
            // finds as the latest dialog Robolectric's ShadowDialog recorded.
            ConfiguredApp.idle(20_000) { ShadowDialog.getLatestDialog()?.isShowing == true }
            Screens.click(ShadowDialog.getLatestDialog().window!!.decorView, "Turn on")
            val select = Siri.next()
            ConfiguredApp.idle(20_000) { "Continue" in Screens.texts(select.window.decorView) }
            // Spinner position 3 is the choice that the assertion below expects the server to
            // store as age "12".
            Siri.find(select.window.decorView, androidx.appcompat.widget.AppCompatSpinner::class.java)!!.setSelection(3)
            Screens.click(select.window.decorView, "Continue")
            ConfiguredApp.idle(20_000) { "Save" in Screens.texts(select.window.decorView) }
            type(select, "2580")
            Screens.click(select.window.decorView, "Save")
            ConfiguredApp.idle(20_000) { select.isFinishing }
            Siri.back(main)
            ConfiguredApp.idle(20_000) { "On" in Screens.texts(settings) }
            assertTrue(Screens.texts(settings).toString(), "On" in Screens.texts(settings))
            assertEquals("12", Siri.call("GET", "user/parentalControl").getString("age"))
        } finally {
            // Deletes only when the control is on, with PIN 2580 in the query, then stores the
            // default age and PIN whatever state the test ended in.
            if (Siri.call("GET", "user/parentalControl").getBoolean("enabled")) Siri.call("DELETE", "user/parentalControl?pin=2580")
            Siri.call("POST", "user/parentalControl", """{"age": "15", "pin": "2580"}""")
        }
    }

    @Test
    fun aRightPinOnTheTvPlaysTheRestrictedAsset() {
        Siri.signIn()
        Siri.launch(tv = true)
        LocaleProvider.resolveNavigation(app.appDependencies).player(ContentReference.AssetId(3001L))
        val player = Siri.next()
        // On the TV the PIN screen is a dialog fragment over the player, tagged PARENTAL_CONTROL,
        // rather than an activity of its own.
        val screen = dialog(player, NavigationAction.PARENTAL_CONTROL.name)
        assertTrue(Screens.texts(screen).toString(), "Enter the PIN code to watch 15" in Screens.texts(screen))
        press(screen, "2580")
        val stream = Backend.url + "streams/3001/manifest.mpd"
        val tv = { (player.supportFragmentManager.findFragmentById(android.R.id.content) as? TvPlayerFragment)?.viewModel }
        ConfiguredApp.idle(20_000) { streamOf(tv()) == stream }
        assertEquals(stream, streamOf(tv()))
        // After the right PIN the dialog's fragment is removed, not just hidden, so looking it up
        // by its tag finds nothing.
        assertTrue(player.supportFragmentManager.findFragmentByTag(NavigationAction.PARENTAL_CONTROL.name) == null)
    }

    @Test
    fun theTvAgeLimitIsChosenAndStoredWithItsPin() {
        Siri.signIn()
        // Starts with the control off so that the TV settings offer to turn it on; the finally
        // block restores age 15 and PIN 2580 however the test ends.
        Siri.call("DELETE", "user/parentalControl?pin=2580")
        try {
            val main = Siri.launch(tv = true).get()
            // The menu's Settings (a click the menu drops while it still settles after the start is made again, as a
            // user would).
            repeat(3) {
                // Clicks only while Off is not yet shown, so a click that did land is not
                // repeated; there are three tries at most.
                if ("Off" !in Screens.texts(main.window.decorView)) {
                    Screens.clickable(main.window.decorView, "Settings")?.performClick()
                    ConfiguredApp.idle(10_000) { "Off" in Screens.texts(main.window.decorView) }
                }
            }
            Screens.click(main.window.decorView, "Parental control")
            dialog(main, NavigationAction.CONFIRM_ENABLE_PARENTAL.name).findViewById<android.view.View>(R.id.confirm_button)!!.performClick()
            ConfiguredApp.idle(20_000) { "12 years" in Screens.texts(main.window.decorView) }
            val ages = main.supportFragmentManager.fragments.filterIsInstance<TvAgeSettingsSelectorFragment>().single().binding.actionsList
            // The list binds its rows lazily, so the test waits for row 3 to have a view holder
            // before clicking it; that row is the age later read back as "12".
            ConfiguredApp.idle(20_000) { ages.findViewHolderForAdapterPosition(3) != null }
            ages.findViewHolderForAdapterPosition(3)!!.itemView.performClick()
            press(dialog(main, NavigationAction.PARENTAL_CONTROL_ENABLE_SET_PIN.name), "2580")
            ConfiguredApp.idle(20_000) { Siri.call("GET", "user/parentalControl").getBoolean("enabled") }
            assertEquals("12", Siri.call("GET", "user/parentalControl").getString("age"))
            Siri.call("POST", "user/parentalControl/verifyPin?pin=2580") // the PIN chosen is the one stored
            // Back on the settings, the opt-in closed: the entry shows it on.
            fun settingsShowItOn() = "On" in Screens.texts(main.window.decorView) && main.supportFragmentManager.findFragmentByTag(NavigationAction.CONFIRM_ENABLE_PARENTAL.name) == null
            ConfiguredApp.idle(20_000) { settingsShowItOn() }
            assertTrue(Screens.texts(main.window.decorView).toString(), settingsShowItOn())
        } finally {
            if (Siri.call("GET", "user/parentalControl").getBoolean("enabled")) Siri.call("DELETE", "user/parentalControl?pin=2580")
            Siri.call("POST", "user/parentalControl", """{"age": "15", "pin": "2580"}""")
        }
    }

    /** Types [pin] into the phone's PIN fields, a digit in each, as the keyboard does. */
    private fun type(activity: FragmentActivity, pin: String) {
        val picker = Siri.find(activity.window.decorView, PhonePinPicker::class.java)!!
        // Digit i goes into child i of the picker, replacing whatever that field held; every child
        // the PIN reaches is cast to EditText.
        pin.forEachIndexed { i, digit -> (picker.getChildAt(i) as EditText).text.apply { clear(); append(digit.toString()) } }
    }

    /** The root of the dialog the app shows under [tag], once it shows. */
    private fun dialog(activity: FragmentActivity, tag: String): android.view.View {
        // Waits until the dialog is showing, not just added, so that its window and decor view
        // exist for the non-null assertions on the next line.
        ConfiguredApp.idle(20_000) { (activity.supportFragmentManager.findFragmentByTag(tag) as? DialogFragment)?.dialog?.isShowing == true }
        return (activity.supportFragmentManager.findFragmentByTag(tag) as DialogFragment).dialog!!.window!!.decorView
    }

    /** Presses the remote's digit keys for [pin] on the TV's PIN picker. */
    private fun press(screen: android.view.View, pin: String) {
        val picker = Siri.find(screen, PinPicker::class.java)!!
        // Focuses the picker first, so that key events dispatched on the dialog's root reach it.
        picker.requestFocus()
        for (digit in pin) {
            // Key codes 0 to 9 are consecutive, so for the digit '5', '5' - '0' = 5 gives
            // KEYCODE_0 + 5, which is KEYCODE_5.
            val code = KeyEvent.KEYCODE_0 + (digit - '0')
            // Each digit is a down event followed by an up event, matching one press on the
            // remote.
            screen.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, code))
            screen.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, code))
        }
    }

    /** The URI of the media item the player's ExoPlayer holds, if any. */
    private fun streamOf(model: PlayerViewModel?): String? =
        model?.playerSession?.value?.events?.let { it as PlaybackEventSource }
            ?.exoPlayerData?.playerInstance?.currentMediaItem?.localConfiguration?.uri?.toString()
}
