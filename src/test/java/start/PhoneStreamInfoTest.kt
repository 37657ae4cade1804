package start

import android.view.View
import android.widget.TableRow
import android.widget.TextView
import no.amedia.direktesport.R
import no.tv2.android.lib.player.ui.creator.view.PlayerUIStreamInfoView
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The phone player's Stream info (Settings, Stream info) shows each row's own value. */
@RunWith(RobolectricTestRunner::class)
class PhoneStreamInfoTest {

    @Test
    fun streamInfoRowsShowTheirOwnValues() {
        PhoneApp.start("anna" to "fjord2024")
        PhoneApp.click("See more")
        PhoneApp.play()
        val player = PhoneApp.openPlayer(null)
        PhoneApp.waitFor("playback") { PhoneApp.exo(player)?.isPlaying == true }
        PhoneApp.playerSettings(player, "Stream info")
        val panel = { PhoneApp.views(PlayerUIStreamInfoView::class.java, player.window.decorView).singleOrNull() }
        PhoneApp.waitFor("the stream info") { panel() != null }
        assertStreamInfoRows(panel()!!)
    }
}

/**
 * The rows of a shown stream-info [panel] on a playing title of the stand-in (a clear stream, no audio track):
 * no DRM labels, no audio codecs, the player's state, the bandwidth estimate in MBPS and the buffer in seconds.
 */
fun assertStreamInfoRows(panel: View) {
    val rows = PhoneApp.views(TableRow::class.java, panel).associate { row ->
        val (header, value) = listOf(R.id.table_row_header, R.id.table_row_value).map { row.findViewById<TextView>(it)!!.text.toString() }
        header to value
    }
    val expected = mapOf("DRM type" to "", "Audio codecs" to "", "Playback state" to "STATE_(READY|BUFFERING)",
        "Bandwidth estimate" to "\\d+ MBPS", "Buffer" to "\\d+ s")
    expected.forEach { (row, value) -> assertTrue("$row: $rows", rows[row]?.matches(Regex(value)) == true) }
}
