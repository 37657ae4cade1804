/*
 * Checks how the main screens serve and answer the notifications that the test backend offers in
 * turn. Before and after each test, Notifications.reset clears the recorded feedback. A test may
 * mark earlier notifications as answered with Notifications.answered so that the one under test
 * comes up next. It then signs a user in, starts the TV or phone main activity and finds the
 * notification's fragment by its tag. Clicks go through Screens.click on the dialog's own window.
 * Results are read from Notifications.answers(), a JSON object keyed by notification id and viewer
 * (for example "getting-started:1001/1001-a") whose values are feedback levels. Most waits require
 * both the screen change and the recorded answer.
 */
package start

import androidx.fragment.app.DialogFragment
import app.playback4.SlidesFragment as PhoneSlidesFragment
import androidx.fragment.app.FragmentActivity
import com.google.android.gms.auth.api.credentials.Credential
import com.google.firebase.FirebaseApp
import no.amedia.direktesport.R
import no.tv2.android.phone.ui.main.MainActivity
import no.tv2.android.tv.ui.main.TvMainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.ConfiguredApp
import testing.LoginServer
import testing.Notifications
import testing.Screens
import testing.ShadowCredentialsClient
import tv.slides.SlidesFragment

/**
 * The stand-in serves anna its notifications in turn (an overlay, an in-app message, one with slides): each is
 * answered until the viewer gives it an action or a suspend; ola has a takeover after them. The TV main screen shows
 * what it is served; the phone shows the in-app message in its main screen's banner and the slides in its own popup
 * (its overlay is PhoneNotificationOverlayTest's).
 */
@RunWith(RobolectricTestRunner::class)
class SmartNotificationsTest {

    /**
     * Resets before each test so that answers left by another test do not decide which
     * notification is served.
     */
    @Before
    fun setUp() = Notifications.reset()

    @After
    fun tearDown() {
        Notifications.reset()
        // Clears the saved credential so only the test that sets one signs in through Play
        // services.
        ShadowCredentialsClient.saved = null
        // Clears Firebase's instances so the next test's app can initialise Firebase again.
        FirebaseApp.clearInstancesForTest()
    }

    @Test
    fun theOverlaysCallToActionSendsItsFeedbackForTheSignedInUserAndCloses() {
        val activity = startTv()
        // overlay returns only once the dialog tagged NOTIFICATION_OVERLAY is showing.
        val overlay = overlay(activity)
        val texts = Screens.texts(overlay.requireDialog().window!!.decorView)
        assertTrue(texts.toString(), texts.containsAll(listOf("Welcome", "New episodes of Fjordlight are out.", "Watch", "Not now")))
        Screens.click(overlay.requireDialog().window!!.decorView, "Watch")
        // The wait needs both the fragment gone and at least one answer recorded before asserting.
        ConfiguredApp.idle(20_000) { activity.supportFragmentManager.findFragmentByTag("NOTIFICATION_OVERLAY") == null && Notifications.answers().length() > 0 }
        assertNull(activity.supportFragmentManager.findFragmentByTag("NOTIFICATION_OVERLAY"))
        // The trace id the signed-in request got names the user.
        val key = Notifications.answers().keys().next()
        // The prefix holds the notification id and user id 1001; the part after the slash is not
        // checked.
        assertTrue(key, key.startsWith("welcome:1001/"))
        assertEquals("FEEDBACK_LEVEL_ACTION", Notifications.answers().getString(key))
    }

    @Test
    fun theOverlaysCancelSendsASuspendAndCloses() {
        val activity = startTv()
        Screens.click(overlay(activity).requireDialog().window!!.decorView, "Not now")
        ConfiguredApp.idle(20_000) { activity.supportFragmentManager.findFragmentByTag("NOTIFICATION_OVERLAY") == null && Notifications.answers().length() > 0 }
        assertNull(activity.supportFragmentManager.findFragmentByTag("NOTIFICATION_OVERLAY"))
        // Not now must record a suspend rather than an action for the same overlay.
        assertEquals("FEEDBACK_LEVEL_SUSPEND", Notifications.answers().getString(Notifications.answers().keys().next()))
    }

    /**
     * Signed out on the TV with a password saved in Play services: the start's credentials step signs anna in with it
     * and, its login finished, goes on to the main screen, which is served anna's overlay (the signed-out viewer has
     * none left); its call to action answers it as anna.
     */
    @Test
    fun aSignInOnTheTvBringsTheSignedInUsersNotification() {
        // Marks the first three notifications as answered only for the signed-out viewer key "-".
        // That viewer has nothing left to be served, while user 1001 still gets the welcome
        // overlay.
        Notifications.answered("welcome", "storm-is-back", "getting-started", viewers = listOf("-"))
        // The shadow client hands this credential to the app's credentials step.
        ShadowCredentialsClient.saved = Credential.Builder("anna").setPassword("fjord2024").build()
        // There is no LoginServer.signIn here: the sign-in must come from the credentials step.
        val activity = Screens.start(tv = true, TvMainActivity::class.java, { "Search" in Screens.texts(it.window.decorView) }) {}
        Screens.click(overlay(activity).requireDialog().window!!.decorView, "Watch")
        // An answer under user 1001's key shows the overlay was served after the sign-in, not to
        // the signed-out viewer.
        ConfiguredApp.idle(20_000) { Notifications.answers().keys().asSequence().any { it.startsWith("welcome:1001/") } }
        assertTrue(Notifications.answers().toString(), Notifications.answers().keys().asSequence().any { it.startsWith("welcome:1001/") })
    }

    @Test
    fun theMainScreenShowsTheInAppMessage() {
        // With the overlay's notification answered, the in-app message is next in turn.
        Notifications.answered("welcome")
        val activity = startTv()
        val banner = activity.findViewById<android.view.View>(R.id.smart_notification)!!
        // The banner view is found at once, so the wait also requires it to be shown with the
        // message's title.
        ConfiguredApp.idle(20_000) { banner.isShown && "Northern Storm is back" in Screens.texts(banner) }
        assertTrue(Screens.texts(banner).toString(), Screens.texts(banner).containsAll(listOf("Northern Storm is back", "Season two starts tonight.")))
    }

    @Test
    fun thePhoneMainScreenShowsTheInAppMessage() {
        Notifications.answered("welcome")
        // Signs in before the phone activity starts, so the main screen loads the signed-in user's
        // notifications.
        LoginServer.signIn("anna", "fjord2024")
        val activity = Screens.start(tv = false, MainActivity::class.java, { "Search" in Screens.texts(it.window.decorView) }) {}
        val banner = activity.findViewById<android.view.View>(R.id.smart_notification)!!
        ConfiguredApp.idle(20_000) { banner.isShown && "Northern Storm is back" in Screens.texts(banner) }
        assertTrue(Screens.texts(banner).toString(), Screens.texts(banner).containsAll(listOf("Northern Storm is back", "Season two starts tonight.")))
    }

    @Test
    fun aNotificationWithSlidesShowsTheSlides() {
        // With two notifications answered, the one with slides is next.
        Notifications.answered("welcome", "storm-is-back")
        val activity = startTv()
        // Gives an empty list until the slides fragment and its dialog exist, so the wait can poll
        // before they appear.
        fun slides() = (activity.supportFragmentManager.findFragmentByTag("NOTIFICATION_SLIDES") as? SlidesFragment)
            ?.dialog?.window?.decorView?.let { Screens.texts(it) }.orEmpty()
        ConfiguredApp.idle(20_000) { "Watch anywhere" in slides() }
        assertTrue(slides().toString(), slides().containsAll(listOf("Watch anywhere", "Pick up where you left off on any device.")))
    }

    @Test
    fun aNotificationWithSlidesShowsTheSlidesOnThePhone() {
        Notifications.answered("welcome", "storm-is-back")
        LoginServer.signIn("anna", "fjord2024")
        val activity = Screens.start(tv = false, MainActivity::class.java, { "Search" in Screens.texts(it.window.decorView) }) {}
        // The phone uses a different SlidesFragment class under the same tag; the as? cast gives
        // null for any other type.
        fun slides() = (activity.supportFragmentManager.findFragmentByTag("NOTIFICATION_SLIDES") as? PhoneSlidesFragment)
            ?.dialog?.window?.decorView?.let { Screens.texts(it) }.orEmpty()
        ConfiguredApp.idle(20_000) { "Watch anywhere" in slides() }
        assertTrue(slides().toString(), slides().containsAll(listOf("Watch anywhere", "Pick up where you left off on any device.")))
    }

    /** On the phone, the last slide's Done closes the slides and answers their notification with an action. */
    @Test
    fun theSlidesDoneOnThePhoneClosesThemWithAnAction() {
        Notifications.answered("welcome", "storm-is-back")
        LoginServer.signIn("anna", "fjord2024")
        val activity = Screens.start(tv = false, MainActivity::class.java, { "Search" in Screens.texts(it.window.decorView) }) {}
        fun slides() = activity.supportFragmentManager.findFragmentByTag("NOTIFICATION_SLIDES") as? PhoneSlidesFragment
        fun window() = slides()?.dialog?.window?.decorView
        // The first slide is recognised by its title before Next is clicked.
        ConfiguredApp.idle(20_000) { window()?.let { "Watch anywhere" in Screens.texts(it) } == true }
        Screens.click(window()!!, "Next")
        // Done becomes clickable only on the last slide, so the click waits for it.
        ConfiguredApp.idle(20_000) { window()?.let { Screens.clickable(it, "Done") } != null }
        Screens.click(window()!!, "Done")
        // The answer key names notification getting-started for user 1001's profile 1001-a.
        ConfiguredApp.idle(20_000) { slides() == null && Notifications.answers().has("getting-started:1001/1001-a") }
        assertNull(slides())
        // optString gives an empty string rather than throwing when the key is missing, so a
        // missing answer fails as a plain mismatch.
        assertEquals("FEEDBACK_LEVEL_ACTION", Notifications.answers().optString("getting-started:1001/1001-a"))
    }

    @Test
    fun theTakeoversWatchOpensItsContentWithAnAction() {
        val activity = startTvWithTakeover()
        Screens.click(overlay(activity, "NOTIFICATION_TAKEOVER").requireDialog().window!!.decorView, "Watch")
        // Watch must both open the content, shown by its description in the main window, and
        // record the takeover's answer for user 1002.
        ConfiguredApp.idle(20_000) {
            "A rescue crew is caught in the worst storm in decades." in Screens.texts(activity.window.decorView) && Notifications.answers().has("storm-takeover:1002/1002-a")
        }
        assertTrue(Screens.texts(activity.window.decorView).toString(), "A rescue crew is caught in the worst storm in decades." in Screens.texts(activity.window.decorView))
        assertEquals("FEEDBACK_LEVEL_ACTION", Notifications.answers().optString("storm-takeover:1002/1002-a"))
    }

    @Test
    fun theTakeoversNotNowClosesItWithASuspend() {
        val activity = startTvWithTakeover()
        Screens.click(overlay(activity, "NOTIFICATION_TAKEOVER").requireDialog().window!!.decorView, "Not now")
        // Not now must close the takeover and record a suspend under user 1002's key.
        ConfiguredApp.idle(20_000) { activity.supportFragmentManager.findFragmentByTag("NOTIFICATION_TAKEOVER") == null && Notifications.answers().has("storm-takeover:1002/1002-a") }
        assertNull(activity.supportFragmentManager.findFragmentByTag("NOTIFICATION_TAKEOVER"))
        assertEquals("FEEDBACK_LEVEL_SUSPEND", Notifications.answers().optString("storm-takeover:1002/1002-a"))
    }

    /** ola, her notifications for every viewer answered, is served her takeover on the TV main screen. */
    private fun startTvWithTakeover(): TvMainActivity {
        // Marks the first three notifications as answered for user 1002's viewer key, so the
        // takeover is the first one served.
        Notifications.answered("welcome", "storm-is-back", "getting-started", viewers = listOf("1002/1002-a"))
        LoginServer.signIn("ola", "storm2024")
        return Screens.start(tv = true, TvMainActivity::class.java, { "Search" in Screens.texts(it.window.decorView) }) {}
    }

    /**
     * Signs in user 1001, whose notifications are all still unanswered unless the test marked
     * some.
     */
    private fun startTv(): TvMainActivity {
        LoginServer.signIn("anna", "fjord2024")
        return Screens.start(tv = true, TvMainActivity::class.java, { "Search" in Screens.texts(it.window.decorView) }) {}
    }

    /**
     * Defaults to the overlay's tag; the takeover tests pass NOTIFICATION_TAKEOVER.
     */
    private fun overlay(activity: FragmentActivity, tag: String = "NOTIFICATION_OVERLAY"): DialogFragment {
        // The fragment is returned only while its dialog is showing, so clicks go to a visible
        // window.
        fun shown() = (activity.supportFragmentManager.findFragmentByTag(tag) as? DialogFragment)
            ?.takeIf { it.dialog?.isShowing == true }
        ConfiguredApp.idle(20_000) { shown() != null }
        return shown()!!
    }
}
