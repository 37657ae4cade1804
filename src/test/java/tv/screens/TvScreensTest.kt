/*
 * Checks that TV fragments start and show their first texts in a TV set-up. Before each test,
 * startHost points the app at the backend and switches Robolectric to television qualifiers and TV
 * UI mode. It then rebuilds the app graph and starts a host activity whose only view is a frame
 * with the scale_frame id. Each test puts a fragment in that frame through show. show commits it
 * at once, runs the main looper until the expected texts appear, and returns every non-blank text
 * in the fragment's view tree.
 */
package tv.screens

import android.app.UiModeManager
import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.content4.Content
import core.CoreApplication
import no.amedia.direktesport.R
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testing.Backend
import testing.ConfiguredApp

/**
 * The TV screens the TV routes show in the main screen's frame: each is shown in a frame of a TV-themed
 * activity, injects itself from the app's graph and draws its first state.
 */
@RunWith(RobolectricTestRunner::class)
class TvScreensTest {

    private lateinit var activity: FragmentActivity

    @Before
    fun startHost() {
        System.setProperty(CoreApplication.BACKEND_PROPERTY, Backend.url)
        val app = RuntimeEnvironment.getApplication() as CoreApplication
        RuntimeEnvironment.setQualifiers("+television")
        val uiModeManager = app.getSystemService(Context.UI_MODE_SERVICE) as UiModeManager
        shadowOf(uiModeManager).setCurrentModeType(Configuration.UI_MODE_TYPE_TELEVISION)
        // The graph is dropped and built again so that it picks up the backend address and the TV
        // mode set just above.
        app.release()
        app.ensureInitialized()
        // A plain activity in the TV theme hosts the screens, as the TV main activity's frame does.
        val controller = Robolectric.buildActivity(FragmentActivity::class.java)
        activity = controller.get()
        // The theme is set before create(), so the activity's views and any fragment inflated
        // later resolve the TV theme's attributes.
        activity.setTheme(R.style.AppTheme_Tv)
        controller.create()
        // This bare frame carries the scale_frame id, the container that every show() call
        // replaces its fragment into.
        activity.setContentView(FrameLayout(activity).apply { id = R.id.scale_frame })
        controller.start().resume().visible()
        ConfiguredApp.idle(500)
    }

    @Test
    fun ageSelectorListsTheAges() {
        val texts = show(drabera.TvAgeSettingsSelectorFragment(), "Select age limit", "All ages", "15 years")
        assertTrue(texts.toString(), texts.containsAll(listOf("Select age limit", "All ages", "15 years")))
    }

    @Test
    fun startOverOffersLiveAndFromStart() {
        val fragment = prirovex.TvStartOverFragment().apply {
            // The fragment reads the event from its "navigation" argument. The event's title is
            // expected back among the shown texts.
            arguments = Bundle().apply { putParcelable("navigation", Content.LiveEvent(assetId = 101L, title = "Evening match")) }
        }
        val texts = show(fragment, "Evening match", "Watch live", "Watch from start")
        assertTrue(texts.toString(), texts.containsAll(listOf("Evening match", "Watch live", "Watch from start")))
    }

    @Test
    fun searchAsksToLogIn() {
        val texts = show(app.tv.search.TvSearchFragment.newInstance(null), "Log in to search")
        assertTrue(texts.toString(), "Log in to search" in texts)
    }

    @Test
    fun liveAndCategoriesStart() {
        val live = app.fragment2.TvLiveFragment().apply {
            arguments = Bundle().apply { putLong("asset_id", -1L); putLong("channel_id", -1L); putBoolean("autoplay", false) }
        }
        show(live)
        // These two fragments are only checked to reach the resumed state, not for any text.
        assertTrue(live.isResumed)
        val categories = fragment.CategoriesFragment()
        show(categories)
        assertTrue(categories.isResumed)
    }

    /** Shows [fragment] and runs the main looper until it shows the [expected] texts (at most 20 s). */
    private fun show(fragment: Fragment, vararg expected: String): List<String> {
        activity.supportFragmentManager.beginTransaction().replace(R.id.scale_frame, fragment).commitNow()
        // containsAll of an empty list is always true, so a call with no expected texts gets only
        // the shorter 2 s bound.
        ConfiguredApp.idle(if (expected.isEmpty()) 2_000 else 20_000) { texts(fragment).containsAll(expected.toList()) }
        return texts(fragment)
    }

    private fun texts(fragment: Fragment) = mutableListOf<String>().also { collect(fragment.requireView(), it) }

    private fun collect(view: View, into: MutableList<String>) {
        // Unlike Screens.collect, this walk does not check isShown, so texts of hidden views are
        // counted too.
        if (view is TextView && view.text.isNotBlank()) into += view.text.toString()
        if (view is ViewGroup) for (i in 0 until view.childCount) collect(view.getChildAt(i), into)
    }
}
