/*
 * Robolectric test of Back on the phone's PIN screen, reached by opening the player for asset 3001
 * through the navigation. After signing in and launching, it steps through activities with
 * Siri.next. Tapping "Forgot PIN code?" on that screen switches it to the send-new-PIN form. The
 * first Back must return to the Verify form without finishing the activity, and the second must
 * finish it.
 */
package start

import com.google.firebase.FirebaseApp
import navigation3.ContentReference
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.Siri.app
import testing.ConfiguredApp
import testing.Screens
import unnamed.LocaleProvider

/** Back on the phone's PIN screen before a restricted asset: from the forgot-PIN form to the PIN form, from there out. */
@RunWith(RobolectricTestRunner::class)
class PinFormBackTest {

    @After
    fun tearDown() {
        Siri.inAppMessage("FEEDBACK_LEVEL_SEEN")
        FirebaseApp.clearInstancesForTest()
    }

    @Test
    fun backLeavesTheForgotPinFormForThePinFormThenThePinScreen() {
        Siri.signIn()
        Siri.launch(tv = false)
        LocaleProvider.resolveNavigation(app.appDependencies).player(ContentReference.AssetId(3001L))
        // The activity from the first next() is discarded; the second one is used as the PIN
        // screen.
        Siri.next()
        val pin = Siri.next()
        val screen = pin.window.decorView
        ConfiguredApp.idle(20_000) { "Forgot PIN code?" in Screens.texts(screen) }
        Screens.click(screen, "Forgot PIN code?")
        ConfiguredApp.idle(20_000) { "Send new PIN" in Screens.texts(screen) }

        pin.onBackPressed()
        ConfiguredApp.idle(20_000) { "Verify" in Screens.texts(screen) }
        // isFinishing being false shows that the form switch took the first Back, not the
        // activity.
        assertFalse(pin.isFinishing)
        assertTrue(Screens.texts(screen).toString(), "Verify" in Screens.texts(screen) && "Send new PIN" !in Screens.texts(screen))

        pin.onBackPressed()
        ConfiguredApp.idle(20_000) { pin.isFinishing }
        assertTrue(pin.isFinishing)
    }
}
