package start

import android.content.Intent
import android.net.Uri
import androidx.recyclerview.widget.RecyclerView
import androidx.test.platform.app.InstrumentationRegistry
import no.amedia.direktesport.R
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.Screens

/** The Search tab's categories stay listed when the user comes back from one category's feed after another. */
@RunWith(RobolectricTestRunner::class)
class PhoneSearchTest {

    @Test
    fun theCategoriesStayAfterTwoCategoryFeeds() {
        PhoneApp.start("anna" to "fjord2024")
        PhoneApp.click("Search")
        for ((category, feed) in listOf("Kids" to "For the little ones", "Sport" to "Matches")) {
            PhoneApp.waitFor("the categories") { category in categories() }
            Screens.click(PhoneApp.top().findViewById<RecyclerView>(R.id.list_categories)!!, category)
            PhoneApp.waitFor("the $category feed") { feed in PhoneApp.texts() }
            PhoneApp.top().onBackPressed()
        }
        PhoneApp.waitFor("the categories again") { categories().containsAll(listOf("Kids", "Sport")) }
    }

    @Test
    fun aSearchLinkOverACategoryFeedListsTheCategoriesAgain() {
        PhoneApp.start("anna" to "fjord2024")
        PhoneApp.click("Search")
        PhoneApp.waitFor("the categories") { "Kids" in categories() }
        Screens.click(PhoneApp.top().findViewById<RecyclerView>(R.id.list_categories)!!, "Kids")
        PhoneApp.waitFor("the Kids feed") { "For the little ones" in PhoneApp.texts() }
        // The app's search link goes back down to the Search tab (its view rebuilt), which lands on the categories again.
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(PhoneApp.top(), Intent(Intent.ACTION_VIEW, Uri.parse("tvapp://open/search")))
        PhoneApp.waitFor("the categories again") { categories().containsAll(listOf("Kids", "Home", "Sport")) && "For the little ones" !in PhoneApp.texts() }
    }

    /** The texts of the Search tab's category list, if it is shown. */
    private fun categories() = PhoneApp.top().findViewById<RecyclerView>(R.id.list_categories)?.let { Screens.texts(it) }.orEmpty()
}
