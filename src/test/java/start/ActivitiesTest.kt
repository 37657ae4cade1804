/*
 * Robolectric tests that open each non-launcher activity through Screens.start, with the TV or
 * phone setup, the activity class, an optional predicate to wait for and a block that puts the
 * extras. Each test then checks what the activity shows. Some read the texts of the window's decor
 * view, and others look up the fragment placed in the activity's container and check that it is
 * resumed and has a view. Both player activities share one upcoming event. The shows helper turns
 * a text into such a wait predicate.
 */
package start

import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import java.time.OffsetDateTime
import navigation2.NavigationAction
import navigation3.ContentReference
import navigation3.UpcomingEvent
import no.amedia.direktesport.R
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.Screens

/**
 * The activities the manifest names besides the launchers start on the app's own graph with the
 * extras their navigators put (tv.navigation.TvActivityNavigator, app.navigation.fragments.NavigationHandler)
 * and show their first state.
 */
@RunWith(RobolectricTestRunner::class)
class ActivitiesTest {

    /**
     * The start time lies a day ahead, so the players are expected to show a countdown rather than
     * playback. The title and sport given here are the texts the countdown tests look for.
     */
    private val upcoming = UpcomingEvent(7L, "Cup final", "", "Football", OffsetDateTime.now().plusDays(1))

    @Test
    fun tvProfilesChooserAsksWhoIsWatching() {
        val activity = Screens.start(tv = true, no.tv2.android.tv.ui.profiles.TvProfilesActivity::class.java, shows("Who is watching?")) {
            // The action travels as the enum's ordinal, so the activity reads it back by position.
            putExtra("action", NavigationAction.PROFILES_CHOOSER.ordinal)
            // The cast gives putExtra a typed null, so the "param" key is present with no value
            // rather than missing.
            putExtra("param", null as String?)
            putExtra("from_login", false)
        }
        val texts = Screens.texts(activity.window.decorView)
        // The texts are the failure message, so a failed run shows what the screen did show.
        assertTrue(texts.toString(), "Who is watching?" in texts)
    }

    @Test
    fun tvPlayerCountsDownToAnUpcomingEvent() {
        val activity = Screens.start(tv = true, no.tv2.android.tv.ui.player.TvPlayerActivity::class.java, shows("Starts in")) {
            putExtra("navigation", upcoming)
        }
        val texts = Screens.texts(activity.window.decorView)
        assertTrue(texts.toString(), texts.containsAll(listOf("Cup final", "Football", "Starts in")))
    }

    @Test
    fun tvPlayerShowsThePlayerForContent() {
        val activity = Screens.start(tv = true, no.tv2.android.tv.ui.player.TvPlayerActivity::class.java) {
            putExtra("navigation", ContentReference.AssetId(1L))
        }
        // On TV the player fragment is looked up in the activity's root content view. On the phone
        // it is in fragment_content_container.
        val shown = activity.supportFragmentManager.findFragmentById(android.R.id.content)
        // A resumed fragment with a view shows that it got through its whole start, not only
        // creation.
        assertTrue(shown.toString(), shown is app.media.TvPlayerFragment && shown.isResumed && shown.view != null)
        // The activity must not have closed itself in response to these extras.
        assertFalse(activity.isFinishing)
    }

    @Test
    fun phonePlayerCountsDownToAnUpcomingEvent() {
        val activity = Screens.start(tv = false, no.tv2.android.phone.ui.player.PlayerActivity::class.java, shows("Starts in")) {
            putExtra("navigation", upcoming)
        }
        val texts = Screens.texts(activity.window.decorView)
        assertTrue(texts.toString(), texts.containsAll(listOf("Cup final", "Football", "Starts in")))
    }

    @Test
    fun phonePlayerShowsThePlayerForContent() {
        val activity = Screens.start(tv = false, no.tv2.android.phone.ui.player.PlayerActivity::class.java) {
            putExtra("navigation", ContentReference.AssetId(1L))
        }
        val shown = activity.supportFragmentManager.findFragmentById(R.id.fragment_content_container)
        assertTrue(shown.toString(), shown is app.injection3.PlayerFragment && shown.isResumed && shown.view != null)
        assertFalse(activity.isFinishing)
    }

    @Test
    fun tvProfileEditorOpensOnTheProfile() {
        val activity = Screens.start(tv = true, no.tv2.android.tv.ui.profiles.TvProfilesActivity::class.java) {
            putExtra("action", NavigationAction.PROFILE_EDIT.ordinal)
            putExtra("param", "p1")
            putExtra("from_login", false)
        }
        val shown = activity.supportFragmentManager.findFragmentById(R.id.fragment_content_container)
        assertTrue(shown.toString(), shown is app.di13.TvProfileEditFragment && shown.isResumed)
        // The profile editor's name field must be in the fragment's own view.
        assertTrue(shown!!.requireView().findViewById<View>(R.id.edit_name) != null)
        assertFalse(activity.isFinishing)
    }

    @Test
    fun castControlsHoldTheSkipButtons() {
        // The cast framework opens it from its notification, with no extras.
        val activity = Screens.start(tv = false, no.tv2.android.phone.cast.ExpandedControlsActivity::class.java) { }
        assertFalse(activity.isFinishing)
        // The skip buttons must end up inside the cast framework's expanded controller layout.
        val controller = activity.findViewById<ViewGroup>(R.id.expanded_controller_layout)
        assertTrue(controller != null)
        for (button in listOf(activity.buttonSkipIntro, activity.buttonSkipSummary, activity.buttonSkipCredits)) {
            // Each button's parent's parent must be that controller layout itself, so each button
            // sits in a container placed directly in it.
            assertTrue(button.parent != null && button.parent.parent === controller)
        }
    }

    /**
     * The predicate is generic in the activity type so that it fits any Screens.start call. It
     * holds once the text appears anywhere in the window.
     */
    private fun <A : FragmentActivity> shows(text: String): (A) -> Boolean = { text in Screens.texts(it.window.decorView) }
}
