package start

import androidx.recyclerview.widget.RecyclerView
import no.amedia.direktesport.R
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import testing.ConfiguredApp
import org.robolectric.RobolectricTestRunner

/**
 * The phone detail lists what its layouts hold: a series' seasons and episodes, another season's episodes
 * when it is chosen, and a film's related row.
 */
@RunWith(RobolectricTestRunner::class)
class PhoneDetailListTest {

    @Test
    fun aSeriesShowsItsSeasonsAndEpisodesAndLoadsTheChosenSeason() {
        PhoneApp.start("anna" to "fjord2024")
        PhoneApp.click("See more")
        PhoneApp.waitFor("the season tabs") { PhoneApp.texts().containsAll(listOf("Season 1", "Season 2")) }
        assertTrue(PhoneApp.texts().toString(), listShows("1. The keeper", "2. Letters", "3. Low tide"))

        detailList().scrollToPosition(0)
        PhoneApp.click("Season 2")
        assertTrue(PhoneApp.texts().toString(), listShows("1. Return", "2. The storm"))
    }

    @Test
    fun aFilmShowsItsRelatedRow() {
        PhoneApp.start("anna" to "fjord2024")
        PhoneApp.search("Harbour")
        PhoneApp.click("Harbour Day")
        PhoneApp.waitFor("the film's detail") { "Everything goes wrong at the yearly harbour festival." in PhoneApp.texts() }
        assertTrue(PhoneApp.texts().toString(), listShows("More like this", "Northern Storm"))
    }

    private fun detailList() = PhoneApp.views(RecyclerView::class.java).first { it.id == R.id.list_detail }

    /** Scrolls the detail list through all its rows, as a user would, and tells whether they showed all [texts]. */
    private fun listShows(vararg texts: String): Boolean {
        val seen = mutableSetOf<String>()
        PhoneApp.waitFor(texts.joinToString()) {
            val list = detailList()
            for (row in 0 until list.adapter!!.itemCount) {
                list.scrollToPosition(row)
                ConfiguredApp.idle(50)
                seen += PhoneApp.texts()
            }
            seen.containsAll(texts.toList())
        }
        return true
    }
}
