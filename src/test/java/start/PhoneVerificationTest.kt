/*
 * Robolectric test that plays a film needing a confirmed mobile number and drives the verification
 * dialog until it succeeds. After Play, it waits for a PhoneVerificationFragment on the top
 * activity whose dialog shows "Send code", then fills the dialog's field and taps through the
 * local send helper. An invalid number must show the field error and leave no SMS code for user
 * 1006 in the backend state. A valid number leads to the code step, where a wrong code shows an
 * error and the stored code passes. Back then closes the dialog, and the player for asset 3003
 * must receive that asset's stream.
 */
package start

import android.widget.EditText
import androidx.fragment.app.FragmentActivity
import auth.phoneverification.PhoneVerificationFragment
import com.google.android.material.textfield.TextInputLayout
import no.amedia.direktesport.R
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.Backend
import testing.Screens

/**
 * Liv's mobile number is not confirmed and Night Ferry needs a confirmed one: her Play asks for the
 * number and the SMS code before the film plays.
 */
@RunWith(RobolectricTestRunner::class)
class PhoneVerificationTest {

    @Test
    fun playAsksForTheMobileNumberAndTheSmsCodeThenPlays() {
        PhoneApp.start("liv" to "elv2024")
        PhoneApp.search("Ferry")
        PhoneApp.click("Night Ferry")
        PhoneApp.play()
        var screen: PhoneVerificationFragment? = null
        PhoneApp.waitFor("the verification screen") {
            // The fragment is looked up again on every poll, because it only appears once Play has
            // taken effect.
            screen = (PhoneApp.top() as FragmentActivity).supportFragmentManager.fragments.filterIsInstance<PhoneVerificationFragment>().firstOrNull()
            screen?.dialog?.window?.decorView?.let { "Send code" in Screens.texts(it) } == true
        }
        val window = screen!!.dialog!!.window!!.decorView
        val field = window.findViewById<EditText>(R.id.authui_phone_verification_edit)!!
        // A lambda, so each call reads the layout's current error; null when no error is set.
        val error = { window.findViewById<TextInputLayout>(R.id.authui_phone_verification_input_layout)!!.error?.toString() }
        fun send(text: String, button: String) {
            field.setText(text)
            Screens.click(window, button)
        }

        send("12 34", "Send code")
        PhoneApp.waitFor("the number's error") { error() == "Enter a valid mobile number" }
        assertFalse(PhoneApp.stubState().getJSONObject("smsCodes").has("1006"))

        send("+4790000006", "Send code")
        PhoneApp.waitFor("the code step") { "Verify" in Screens.texts(window) }
        // The backend state holds a string for user 1006, and the code is its part after the first
        // space.
        val code = PhoneApp.stubState().getJSONObject("smsCodes").getString("1006").substringAfter(' ')
        // A wrong code that can never equal the real one: 1111 when the code is 0000, and 0000
        // otherwise.
        send(if (code == "0000") "1111" else "0000", "Verify")
        PhoneApp.waitFor("the code's error") { error() == "Enter a valid code" }

        send(code, "Verify")
        PhoneApp.waitFor("the confirmation") { "Your phone number is verified" in Screens.texts(window) }
        screen!!.dialog!!.onBackPressed()
        val player = PhoneApp.openPlayer(3003)
        // The stand-in plays the film to her only once her mobile is confirmed there.
        PhoneApp.waitFor("the film's stream") { PhoneApp.streamOf(player) == Backend.url + "streams/3003/manifest.mpd" }
    }
}
