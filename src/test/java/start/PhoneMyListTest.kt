package start

import android.view.View
import no.amedia.direktesport.R
import androidx.recyclerview.widget.RecyclerView
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.Backend
import testing.Screens

/**
 * The phone detail's My list button adds the title to the user's list and takes it off again; the
 * home's My list row opens the list from its title.
 */
@RunWith(RobolectricTestRunner::class)
class PhoneMyListTest {

    @Test
    fun myListAddsTheTitleWhichTheMyListTabShowsAndRemovesIt() {
        PhoneApp.start("anna" to "fjord2024")
        PhoneApp.click("See more")
        tapMyList()
        PhoneApp.waitFor("fjordlight on the stand-in's list") { inList() }

        tab(R.id.navigation_item_my_list)
        PhoneApp.waitFor("the title on the My list tab") { PhoneApp.texts().let { "Fjordlight" in it && "Season 1" !in it } }

        tab(R.id.navigation_item_home)
        PhoneApp.click("See more")
        tapMyList()
        PhoneApp.waitFor("fjordlight off the stand-in's list") { !inList() }
    }

    @Test
    fun theHomesMyListRowTitleOpensTheList() {
        myList("PUT")
        try {
            PhoneApp.start("anna" to "fjord2024")
            val home = PhoneApp.top().findViewById<RecyclerView>(R.id.list_vertical)!!
            PhoneApp.waitFor("the My list row") { home.scrollBy(0, 200); Screens.clickable(home, "My list") != null }
            Screens.click(home, "My list")
            // The my-list screen is below the root tabs: the bottom bar goes.
            PhoneApp.waitFor("the my-list screen with the title") {
                PhoneApp.top().findViewById<View>(R.id.bottom_navigation)!!.visibility == View.GONE && "Fjordlight" in PhoneApp.texts()
            }
        } finally {
            myList("DELETE")
        }
    }

    private fun tapMyList() {
        PhoneApp.waitFor("the loaded detail") { "Season 1" in PhoneApp.texts() }
        PhoneApp.top().findViewById<View>(R.id.btn_favorite)!!.performClick()
    }

    private fun tab(id: Int) = PhoneApp.top().findViewById<View>(R.id.bottom_navigation)!!.findViewById<View>(id)!!.performClick()

    /** Puts Fjordlight on anna's list at the stand-in, or takes it off ([method] PUT or DELETE). */
    private fun myList(method: String) =
        Backend.client(Backend.login("anna", "fjord2024")).newCall(Request.Builder().url(Backend.url + "v5/my-list/fjordlight?userid=1001&profileid=1001-a")
            .method(method, if (method == "PUT") ByteArray(0).toRequestBody() else null).build()).execute().close()

    private fun inList(): Boolean = PhoneApp.stubState().getJSONObject("myList").let { lists ->
        lists.keys().asSequence().any { lists.getJSONArray(it).toString().contains("\"fjordlight\"") }
    }
}
