/*
 * Robolectric test that signs in, opens a title's detail through "See more" and taps Share. It
 * then drains the application's started-activity queue until an ACTION_CHOOSER intent turns up.
 * The chooser wraps the real share intent in EXTRA_INTENT, which must be ACTION_SEND with an
 * EXTRA_TEXT containing "fjordlight".
 */
package start

import android.content.Intent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.RuntimeEnvironment

/** The phone detail's Share (in the toolbar) sends the title's share URL to the system's chooser. */
@RunWith(RobolectricTestRunner::class)
class PhoneShareTest {

    @Test
    fun shareSendsTheTitlesUrlToAChooser() {
        PhoneApp.start("anna" to "fjord2024")
        PhoneApp.click("See more")
        PhoneApp.waitFor("the loaded detail") { "Season 1" in PhoneApp.texts() }
        PhoneApp.click("Share")
        var chooser: Intent? = null
        PhoneApp.waitFor("the chooser") {
            // Each call pops one started intent, and null ends the sequence; intents with other
            // actions are consumed and passed over.
            chooser = generateSequence { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }
                .firstOrNull { it.action == Intent.ACTION_CHOOSER }
            chooser != null
        }
        val send = chooser!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        // The message is the text itself, or "null" when the extra is missing, in which case !!
        // fails the test.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).toString(), send.getStringExtra(Intent.EXTRA_TEXT)!!.contains("fjordlight"))
    }
}
