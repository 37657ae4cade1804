/*
 * Checks the parental-control PIN dialog that the TV player opens for asset 3001, as the signed-in
 * user. The test enters 9999 six times as remote key presses. The first five tries must show
 * "Wrong PIN code" and the sixth the locked message from the string resources. Then btn_right
 * leads to "Send new PIN", whose confirmation must appear, and the stub must record exactly one
 * PIN reset for 1005.
 */
package start

import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.google.firebase.FirebaseApp
import navigation2.NavigationAction
import navigation3.ContentReference
import no.amedia.direktesport.R
import no.tv2.android.tv.ui.parental.PinPicker
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.Siri.app
import testing.ConfiguredApp
import testing.Screens
import unnamed.LocaleProvider

/** The TV's PIN screen before a restricted asset (siri, Northern Storm): wrong PINs, the lock, and a forgotten PIN. */
@RunWith(RobolectricTestRunner::class)
class TvPinMessagesTest {

    @After
    fun tearDown() {
        // Posts these calls after every test, pass or fail, so the stub's reset state, the
        // parental control (age 15, PIN 2580) and the feedback message are set before the next
        // test.
        Siri.call("POST", "stub/pinReset/1005")
        Siri.call("POST", "user/parentalControl", """{"age": "15", "pin": "2580"}""")
        Siri.inAppMessage("FEEDBACK_LEVEL_SEEN")
        FirebaseApp.clearInstancesForTest()
    }

    @Test
    fun wrongPinsShowTheWrongPinMessageThenTheLockAndAForgottenPinIsConfirmed() {
        Siri.signIn()
        Siri.launch(tv = true)
        LocaleProvider.resolveNavigation(app.appDependencies).player(ContentReference.AssetId(3001L))
        val player = Siri.next()
        val tag = NavigationAction.PARENTAL_CONTROL.name
        // The dialog is found by the NavigationAction's name as its tag, and the wait lasts until
        // its dialog is actually showing.
        ConfiguredApp.idle(20_000) { (player.supportFragmentManager.findFragmentByTag(tag) as? DialogFragment)?.dialog?.isShowing == true }
        val screen = (player.supportFragmentManager.findFragmentByTag(tag) as DialogFragment).dialog!!.window!!.decorView
        val error = screen.findViewById<TextView>(R.id.pin_error)!!
        for (attempt in 1..6) {
            val picker = Siri.find(screen, PinPicker::class.java)!!
            picker.requestFocus()
            // Each digit is a down event followed by an up event, so four pairs make one
            // four-digit try.
            for (key in listOf(KeyEvent.KEYCODE_9, KeyEvent.KEYCODE_9, KeyEvent.KEYCODE_9, KeyEvent.KEYCODE_9)) {
                screen.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, key))
                screen.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, key))
            }
            // Tries 1 to 5 expect the literal text, and try 6 expects the resource's locked
            // message.
            val shown = if (attempt < 6) "Wrong PIN code" else player.getString(R.string.parental_control_input_pin_error)
            ConfiguredApp.idle(20_000) { error.isShown && error.text.toString() == shown }
            assertEquals("try $attempt", shown, error.text.toString())
        }
        screen.findViewById<View>(R.id.btn_right)!!.performClick()
        ConfiguredApp.idle(20_000) { "Send new PIN" in Screens.texts(screen) }
        Screens.click(screen, "Send new PIN")
        val sent = "A new PIN code has been sent to siri@example.test"
        ConfiguredApp.idle(20_000) { sent in Screens.texts(screen) }
        assertTrue(Screens.texts(screen).toString(), sent in Screens.texts(screen) && "Forgot PIN code?" in Screens.texts(screen))
        // Exactly 1 means that a second send, or none at all, fails the test.
        assertEquals(1, PhoneApp.stubState().getJSONObject("pinResets").getInt("1005"))
    }
}
