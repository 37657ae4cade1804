package start

import androidx.fragment.app.FragmentActivity
import app.ui.fragments.NotificationOverlayDialog
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.Backend
import testing.Screens

/**
 * A signed-in phone start shows the stand-in's smart notification as the overlay dialog, whose buttons close it and
 * send the feedback the code sends.
 */
@RunWith(RobolectricTestRunner::class)
class PhoneNotificationOverlayTest {

    @Before
    @After
    fun showItAgain() {
        // The stand-in shows the notification again to a viewer whose last feedback is "seen".
        PhoneApp.stubState().getJSONObject("notificationFeedback").keys().forEach { trace ->
            val form = FormBody.Builder().add("traceId", trace).add("level", "FEEDBACK_LEVEL_SEEN").build()
            OkHttpClient().newCall(Request.Builder().url(Backend.url + "notifications/feedback").post(form).build()).execute().close()
        }
    }

    @Test
    fun notNowClosesTheOverlayAndSuspendsTheNotification() {
        val overlay = startWithOverlay()
        Screens.click(overlay.requireView(), "Not now")
        PhoneApp.waitFor("the overlay to close") { overlay.dialog == null || overlay.isRemoving || !overlay.isAdded }
        PhoneApp.waitFor("the suspend feedback") { "FEEDBACK_LEVEL_SUSPEND" in feedback() }
    }

    @Test
    fun watchClosesTheOverlayAndOpensTheNotifiedTitle() {
        val overlay = startWithOverlay()
        Screens.click(overlay.requireView(), "Watch")
        PhoneApp.waitFor("the overlay to close") { overlay.dialog == null || overlay.isRemoving || !overlay.isAdded }
        PhoneApp.waitFor("the action feedback") { "FEEDBACK_LEVEL_ACTION" in feedback() }
        PhoneApp.waitFor("the notified title's detail") { "Season 1" in PhoneApp.texts() }
    }

    /** Starts the phone signed in and waits for the overlay with the stand-in's texts. */
    private fun startWithOverlay(): NotificationOverlayDialog {
        PhoneApp.start("anna" to "fjord2024")
        var overlay: NotificationOverlayDialog? = null
        PhoneApp.waitFor("the notification overlay") {
            overlay = (PhoneApp.top() as FragmentActivity).supportFragmentManager.fragments
                .filterIsInstance<NotificationOverlayDialog>().firstOrNull { it.view != null }
            overlay != null
        }
        val texts = Screens.texts(overlay!!.requireView())
        assertEquals(listOf("Welcome", "New episodes of Fjordlight are out.", "Watch", "Not now"), texts)
        assertTrue(overlay!!.dialog!!.isShowing)
        return overlay!!
    }

    /** The feedback levels the stand-in holds for the notification (each viewer's was reset to "seen" first). */
    private fun feedback(): List<String> = PhoneApp.stubState().getJSONObject("notificationFeedback").let { map ->
        map.keys().asSequence().filter { it.startsWith("welcome") }.map { map.getString(it) }.toList()
    }
}
