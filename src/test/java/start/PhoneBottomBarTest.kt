package start

import android.view.View
import no.amedia.direktesport.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The phone's bottom bar stays on every root tab and goes below them; the toolbar shows no page ids (issue 25). */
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

    private fun bar() = PhoneApp.top().findViewById<com.google.android.material.bottomnavigation.BottomNavigationView>(R.id.bottom_navigation)!!

    private fun idOf(tab: String) = when (tab) {
        "Search" -> R.id.navigation_item_search
        "My list" -> R.id.navigation_item_my_list
        else -> R.id.navigation_item_home
    }
}
