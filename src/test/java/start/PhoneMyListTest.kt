package start

import android.view.View
import no.amedia.direktesport.R
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The phone detail's My list button adds the title to the user's list and takes it off again (issue 27). */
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

    private fun tapMyList() {
        PhoneApp.waitFor("the loaded detail") { "Season 1" in PhoneApp.texts() }
        PhoneApp.top().findViewById<View>(R.id.btn_favorite)!!.performClick()
    }

    private fun tab(id: Int) = PhoneApp.top().findViewById<View>(R.id.bottom_navigation)!!.findViewById<View>(id)!!.performClick()

    private fun inList(): Boolean = PhoneApp.stubState().getJSONObject("myList").let { lists ->
        lists.keys().asSequence().any { lists.getJSONArray(it).toString().contains("\"fjordlight\"") }
    }
}
