package start

import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import java.io.ByteArrayOutputStream
import java.io.OutputStream
import java.io.PrintStream
import no.amedia.direktesport.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.ConfiguredApp
import testing.LoginServer
import testing.Screens

/**
 * The phone's Search tab against the stand-in's search answers: a search without a type offers the type
 * chips, and a kids profile's letter lists the titles that start with it.
 */
@RunWith(RobolectricTestRunner::class)
class PhoneSearchFiltersTest {

    @Test
    fun aSearchOffersTheTypesAndATypeListsOnlyItsTitles() {
        PhoneApp.start("anna" to "fjord2024")
        PhoneApp.search("o")
        assertEquals(setOf("Fjordlight", "Moose and Friends"), pick(R.id.list_search_filters, "Series", "Series"))
        // The search key drops the chosen type: typing again searches every type and offers the types again.
        val box = PhoneApp.views(EditText::class.java).first()
        val sent = searches {
            box.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
            ConfiguredApp.idle(2_000)
            box.setText("o")
            ConfiguredApp.idle(2_000)
        }
        assertEquals(listOf("q=o&filter="), sent)
        assertEquals(setOf("Northern Storm", "Harbour Day"), pick(R.id.list_search_filters, "Movies", "Movies"))
    }

    @Test
    fun aKidsLetterListsOnlyTheTitlesThatStartWithIt() {
        // Lille, anna's kids profile, was chosen when she signed in.
        LoginServer.signIn("anna", "fjord2024", profile = "1001-k")
        AppLauncher.start(tv = false, settleMs = 20_000) { "For the little ones" in it }
        PhoneApp.click("Search")
        assertEquals(setOf("Bergen vs Tromso"), pick(R.id.list_alphabet, "B", "Sport"))
        assertEquals(setOf("Harbour Day"), pick(R.id.list_alphabet, "H", "Movies"))
    }

    /**
     * Taps [text] (a type chip also shows its hits: "Series • 2") in the row [rowId] until the results are one row,
     * titled [feed] (the row's holders drop a tap within 600 ms of the last: the user taps again), and returns the
     * titles its cards show, scrolled through as a user would.
     */
    private fun pick(rowId: Int, text: String, feed: String): Set<String> {
        val row = { PhoneApp.top().findViewById<RecyclerView>(rowId)?.takeIf { it.isShown } }
        val label = { row()?.let { Screens.texts(it) }.orEmpty().firstOrNull { it.substringBefore(" •") == text } }
        val results = { PhoneApp.top().findViewById<View>(R.id.result_lists_fragment_container)?.takeIf { it.isShown } }
        val lists = { results()?.let { PhoneApp.views(RecyclerView::class.java, it) }.orEmpty() }
        PhoneApp.waitFor("only the $feed row after $text") {
            label()?.let { Screens.click(row()!!, it) }
            lists().size == 2 && lists()[0].adapter?.itemCount == 1 && feed in Screens.texts(results()!!)
        }
        val cards = lists()[1]
        val seen = mutableSetOf<String>()
        for (position in 0 until cards.adapter!!.itemCount) {
            cards.scrollToPosition(position)
            PhoneApp.waitFor("card $position") { cards.layoutManager!!.findViewByPosition(position)?.isShown == true }
            seen += Screens.texts(results()!!)
        }
        return seen.filter { it in titles }.toSet()
    }

    /** The searches (`q=…&filter=…`) the stand-in logs while [block] runs. */
    private fun searches(block: () -> Unit): List<String> {
        val out = System.out
        val log = ByteArrayOutputStream()
        System.setOut(PrintStream(object : OutputStream() { override fun write(b: Int) = out.write(b).also { log.write(b) } }, true))
        try { block() } finally { System.setOut(out) }
        return Regex("GET /v5/search\\?(q=[^&]*&filter=[^&]*)").findAll(log.toString()).map { it.groupValues[1] }.toList()
    }

    private val titles = setOf("Fjordlight", "Moose and Friends", "Northern Storm", "Harbour Day", "Bergen vs Tromso")
}
