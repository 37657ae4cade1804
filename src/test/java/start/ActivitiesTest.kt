package start

import android.app.Activity
import android.app.UiModeManager
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import core.CoreApplication
import java.time.OffsetDateTime
import navigation2.NavigationAction
import navigation3.ContentReference
import navigation3.UpcomingEvent
import no.amedia.direktesport.R
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testing.Backend
import testing.ShadowDrawableInflater

/**
 * The activities the manifest names besides the launchers start on the app's own graph with the
 * extras their navigators put (tv.navigation.TvActivityNavigator, app.navigation.fragments.NavigationHandler)
 * and show their first state.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowDrawableInflater::class])
class ActivitiesTest {

    private val upcoming = UpcomingEvent(7L, "Cup final", "", "Football", OffsetDateTime.now().plusDays(1))

    @Test
    fun tvProfilesChooserAsksWhoIsWatching() {
        val activity = start(tv = true, no.tv2.android.tv.ui.profiles.TvProfilesActivity::class.java) {
            putExtra("action", NavigationAction.PROFILES_CHOOSER.ordinal)
            putExtra("param", null as String?)
            putExtra("from_login", false)
        }
        val texts = texts(activity)
        assertTrue(texts.toString(), "Who is watching?" in texts)
    }

    @Test
    fun tvPlayerCountsDownToAnUpcomingEvent() {
        val activity = start(tv = true, no.tv2.android.tv.ui.player.TvPlayerActivity::class.java) {
            putExtra("navigation", upcoming)
        }
        val texts = texts(activity)
        assertTrue(texts.toString(), texts.containsAll(listOf("Cup final", "Football", "Starts in")))
    }

    @Test
    fun tvPlayerShowsThePlayerForContent() {
        val activity = start(tv = true, no.tv2.android.tv.ui.player.TvPlayerActivity::class.java) {
            putExtra("navigation", ContentReference.AssetId(1L))
        }
        val shown = activity.supportFragmentManager.findFragmentById(android.R.id.content)
        assertTrue(shown.toString(), shown is app.media.TvPlayerFragment && shown.isResumed && shown.view != null)
        assertFalse(activity.isFinishing)
    }

    @Test
    fun phonePlayerCountsDownToAnUpcomingEvent() {
        val activity = start(tv = false, no.tv2.android.phone.ui.player.PlayerActivity::class.java) {
            putExtra("navigation", upcoming)
        }
        val texts = texts(activity)
        assertTrue(texts.toString(), texts.containsAll(listOf("Cup final", "Football", "Starts in")))
    }

    @Test
    fun phonePlayerShowsThePlayerForContent() {
        val activity = start(tv = false, no.tv2.android.phone.ui.player.PlayerActivity::class.java) {
            putExtra("navigation", ContentReference.AssetId(1L))
        }
        val shown = activity.supportFragmentManager.findFragmentById(R.id.fragment_content_container)
        assertTrue(shown.toString(), shown is app.injection3.PlayerFragment && shown.isResumed && shown.view != null)
        assertFalse(activity.isFinishing)
    }

    @Test
    fun tvProfileEditorOpensOnTheProfile() {
        val activity = start(tv = true, no.tv2.android.tv.ui.profiles.TvProfilesActivity::class.java) {
            putExtra("action", NavigationAction.PROFILE_EDIT.ordinal)
            putExtra("param", "p1")
            putExtra("from_login", false)
        }
        val shown = activity.supportFragmentManager.findFragmentById(R.id.fragment_content_container)
        assertTrue(shown.toString(), shown is app.di13.TvProfileEditFragment && shown.isResumed)
        assertTrue(shown!!.requireView().findViewById<View>(R.id.edit_name) != null)
        assertFalse(activity.isFinishing)
    }

    @Test
    fun castControlsHoldTheSkipButtons() {
        // The cast framework opens it from its notification, with no extras.
        val activity = start(tv = false, no.tv2.android.phone.cast.ExpandedControlsActivity::class.java) { }
        assertFalse(activity.isFinishing)
        val controller = activity.findViewById<ViewGroup>(R.id.expanded_controller_layout)
        assertTrue(controller != null)
        for (button in listOf(activity.buttonSkipIntro, activity.buttonSkipSummary, activity.buttonSkipCredits)) {
            assertTrue(button.parent != null && button.parent.parent === controller)
        }
    }

    private fun <A : FragmentActivity> start(tv: Boolean, type: Class<A>, extras: Intent.() -> Unit): A {
        System.setProperty(CoreApplication.BACKEND_PROPERTY, Backend.url)
        val app = RuntimeEnvironment.getApplication() as CoreApplication
        if (tv) {
            RuntimeEnvironment.setQualifiers("+television")
            val uiModeManager = app.getSystemService(Context.UI_MODE_SERVICE) as UiModeManager
            shadowOf(uiModeManager).setCurrentModeType(Configuration.UI_MODE_TYPE_TELEVISION)
        }
        // The graph was built before the backend address and the UI mode were set here.
        app.release()
        app.ensureInitialized()
        val activity = Robolectric.buildActivity(type, Intent(app, type).apply(extras)).setup().get()
        val until = System.currentTimeMillis() + 2000
        while (System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        return activity
    }

    private fun texts(activity: Activity): List<String> =
        mutableListOf<String>().also { collect(activity.window.decorView, it) }

    private fun collect(view: View, into: MutableList<String>) {
        if (!view.isShown) return
        if (view is TextView && view.text.isNotBlank()) into += view.text.toString()
        if (view is ViewGroup) for (i in 0 until view.childCount) collect(view.getChildAt(i), into)
    }
}
