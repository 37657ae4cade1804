package start

import android.view.View
import no.amedia.direktesport.R
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.Backend

/** The phone's bottom bar stays on every root tab and goes below them; the toolbar shows no page ids. */
@RunWith(RobolectricTestRunner::class)
class PhoneBottomBarTest {

    @Test
    fun theBottomBarStaysOnTheRootTabs() {
        PhoneApp.start("anna" to "fjord2024")
        for (tab in listOf("Search", "My list", "Home")) {
            bar().findViewById<View>(idOf(tab))!!.performClick()
            PhoneApp.waitFor("the $tab tab") { bar().visibility == View.VISIBLE && bar().selectedItemId == idOf(tab) }
            assertFalse(PhoneApp.texts().toString(), "my-list" in PhoneApp.texts())
        }
        // A title's detail is below the root: the bar goes and the toolbar offers the way back.
        PhoneApp.click("See more")
        PhoneApp.waitFor("the detail without the bar") { bar().visibility == View.GONE }
        PhoneApp.top().onBackPressed()
        PhoneApp.waitFor("home with the bar") { bar().visibility == View.VISIBLE }
        assertEquals(R.id.navigation_item_home, bar().selectedItemId)
    }

    @Test
    fun theBottomBarStaysOnTheHomeMadeAgain() {
        PhoneApp.start("anna" to "fjord2024")
        PhoneApp.waitFor("home with the bar") { bar().visibility == View.VISIBLE }
        // A rotation makes the screen again, with the home restored in it: the bar stays.
        val home = PhoneApp.top()
        home.recreate()
        PhoneApp.waitFor("home made again with the bar") { PhoneApp.top() !== home && bar().visibility == View.VISIBLE }
    }

    /** A rotation closes anna's in-app message (a suspend): "seen" has the stand-in show it again to the tests after. */
    @After
    fun showAnnasMessageAgain() {
        val form = FormBody.Builder().add("traceId", "welcome:1001/1001-a").add("level", "FEEDBACK_LEVEL_SEEN").build()
        OkHttpClient().newCall(Request.Builder().url(Backend.url + "notifications/feedback").post(form).build()).execute().close()
    }

    private fun bar() = PhoneApp.top().findViewById<com.google.android.material.bottomnavigation.BottomNavigationView>(R.id.bottom_navigation)!!

    private fun idOf(tab: String) = when (tab) {
        "Search" -> R.id.navigation_item_search
        "My list" -> R.id.navigation_item_my_list
        else -> R.id.navigation_item_home
    }
}
