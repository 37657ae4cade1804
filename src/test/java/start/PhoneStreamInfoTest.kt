package start

import android.view.View
import android.widget.TableRow
import android.widget.TextView
import com.google.android.exoplayer2.ExoPlayerLibraryInfo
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
 * the player's own version, the stream's host, no DRM labels, no audio codecs nor sampling rate, the player's state,
 * the dropped frames, the bandwidth estimate in MBPS and the buffer in seconds.
 */
fun assertStreamInfoRows(panel: View) {
    val rows = PhoneApp.views(TableRow::class.java, panel).associate { row ->
        val (header, value) = listOf(R.id.table_row_header, R.id.table_row_value).map { row.findViewById<TextView>(it)!!.text.toString() }
        header to value
    }
    val expected = mapOf("Player version" to Regex.escape(ExoPlayerLibraryInfo.VERSION), "Stream host" to "127\\.0\\.0\\.1",
        "DRM type" to "", "Audio codecs" to "", "Audio sampling rate" to "0", "Playback state" to "STATE_(READY|BUFFERING)",
        "Dropped frames" to "\\d+", "Bandwidth estimate" to "\\d+ MBPS", "Buffer" to "\\d+ s")
    expected.forEach { (row, value) -> assertTrue("$row: $rows", rows[row]?.matches(Regex(value)) == true) }
}
