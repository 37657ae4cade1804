package start

import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.Backend

/** The launchers that the manifest names start on the app's own graph (core.CoreApplication). */
@RunWith(RobolectricTestRunner::class)
class LaunchersTest {

    @Test
    fun phoneLauncherShowsTheHomeFeedsOfTheBackend() {
        // The card titles of the home page that the stand-in serves (its config names the page).
        val home = get("v4/content/" + get("config").getString("home_category_id")).getJSONArray("feeds")
        val titles = (0 until home.length()).flatMap { i ->
            val cards = home.getJSONObject(i).getJSONArray("content")
            (0 until cards.length()).map { cards.getJSONObject(it).getString("title") }
        }
        val texts = AppLauncher.start(tv = false, settleMs = 10_000) { shown -> shown.any { it in titles } }
        assertTrue(texts.toString(), texts.containsAll(listOf("Home", "Search", "My list")))
        assertTrue("no card of $titles in $texts", texts.any { it in titles })
    }

    @Test
    fun tvLauncherStartsInTvMode() {
        // Throws if the TV launcher fails to be created, started or resumed.
        AppLauncher.start(tv = true, settleMs = 1_000) { false }
    }

    private fun get(path: String): JSONObject =
        OkHttpClient().newCall(Request.Builder().url(Backend.url + path).build()).execute().use {
            JSONObject(it.body!!.string())
        }
}
