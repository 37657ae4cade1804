package start

import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.core.view.children
import no.tv2.android.tv.ui.main.TvMainActivity
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.Backend
import testing.ConfiguredApp
import testing.Screens

/** The launchers that the manifest names start on the app's own graph (core.CoreApplication). */
@RunWith(RobolectricTestRunner::class)
class LaunchersTest {

    @Test
    fun phoneLauncherShowsTheHomeFeedsOfTheBackend() {
        val titles = homeCardTitles()
        val texts = AppLauncher.start(tv = false, settleMs = 20_000) { shown -> shown.any { it in titles } }
        assertTrue(texts.toString(), texts.containsAll(listOf("Home", "Search", "My list")))
        assertTrue("no card of $titles in $texts", texts.any { it in titles })
    }

    @Test
    fun tvLauncherShowsTheHomeFeedsOfTheBackend() {
        val titles = homeCardTitles()
        val texts = AppLauncher.start(tv = true, settleMs = 20_000) { shown -> shown.any { it in titles } }
        assertTrue("no card of $titles in $texts", texts.any { it in titles })
    }

    /** The TV home's entrance runs once its feeds are there, and so hides the loading spinner it showed. */
    @Test
    fun tvHomeHidesItsLoadingSpinnerOnceTheFeedsShow() {
        val activity = Screens.start(tv = true, TvMainActivity::class.java, { "Log in" in Screens.texts(it.window.decorView) }) {}
        ConfiguredApp.idle(3_000)
        val content = activity.requireViewById<ViewGroup>(android.R.id.content)
        assertTrue(content.children.none { it is ProgressBar && it.isShown })
    }

    /** The card titles of the home page that the stand-in serves (its config names the page). */
    private fun homeCardTitles(): List<String> {
        val home = get("v4/content/" + get("config").getString("home_category_id")).getJSONArray("feeds")
        return (0 until home.length()).flatMap { i ->
            val cards = home.getJSONObject(i).getJSONArray("content")
            (0 until cards.length()).map { cards.getJSONObject(it).getString("title") }
        }
    }

    private fun get(path: String): JSONObject =
        OkHttpClient().newCall(Request.Builder().url(Backend.url + path).build()).execute().use {
            JSONObject(it.body!!.string())
        }
}
