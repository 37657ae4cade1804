package start

import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import no.amedia.direktesport.R
import no.tv2.android.epg.ui.common.ProgramItemView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.Backend
import testing.Screens
import java.time.LocalDate
import java.time.ZoneId
import kotlin.math.abs

/** The phone player's panels: an episode's seasons and episodes, a channel's guide. */
@RunWith(RobolectricTestRunner::class)
class PhonePlayerPanelsTest {

    @Test
    fun theSeasonsPanelPlaysTheEpisodePicked() {
        PhoneApp.start("anna" to "fjord2024")
        PhoneApp.click("See more")
        PhoneApp.play()
        val player = PhoneApp.openPlayer(null)
        PhoneApp.waitFor("the episode's stream") { PhoneApp.streamOf(player) != null }
        PhoneApp.showControls(player)
        PhoneApp.waitFor("the seasons") { "Season 2" in texts(player, R.id.list_seasons) }
        Screens.click(player.findViewById<View>(R.id.list_seasons)!!, "Season 2")
        PhoneApp.waitFor("season 2's episodes") { "2. The storm" in texts(player, R.id.list_episodes) }
        // An episode is picked by its picture.
        val episodes = player.findViewById<RecyclerView>(R.id.list_episodes)!!
        (0 until episodes.childCount).map { episodes.getChildAt(it) }.single { "2. The storm" in Screens.texts(it) }
            .findViewById<View>(R.id.layout_image)!!.performClick()
        PhoneApp.waitFor("the episode's stream") { PhoneApp.streamOf(player) == Backend.url + "streams/1202/manifest.mpd" }
    }

    @Test
    fun theChannelsGuideStartsTheProgrammeOnAirOver() {
        PhoneApp.start("anna" to "fjord2024")
        // The home's Live channels row: its card (the programme on air) opens the live channels.
        val home = PhoneApp.top().findViewById<RecyclerView>(R.id.list_vertical)!!
        PhoneApp.waitFor("the Live channels row") { home.scrollBy(0, 200); Screens.clickable(home, "Live channels") != null }
        val row = (0 until home.childCount).map { home.getChildAt(it) }.single { "Live channels" in Screens.texts(it) }
        row.findViewById<RecyclerView>(R.id.list)!!.getChildAt(0).performClick()
        PhoneApp.waitFor("the live channels") { "Now:" in PhoneApp.texts() }
        val channels = PhoneApp.top().findViewById<RecyclerView>(R.id.recycler)!!
        (0 until channels.childCount).map { channels.getChildAt(it) }
            .single { it.findViewById<View>(R.id.live_channels_list_icon)!!.contentDescription == "Channel One" }.performClick()
        PhoneApp.click("Watch live")
        val player = PhoneApp.openPlayer(4001)
        PhoneApp.waitFor("the channel's stream") { PhoneApp.streamOf(player) != null }
        PhoneApp.showControls(player)
        PhoneApp.click("TV guide")
        // Channel One's programme on air, in the guide's row of the channel.
        var onAir: ProgramItemView? = null
        PhoneApp.waitFor("the programme on air") {
            val rows = player.findViewById<RecyclerView>(R.id.grid)!!
            onAir = (0 until rows.childCount).map { rows.getChildAt(it) }.singleOrNull { it.findViewById<View>(R.id.logo)?.contentDescription == "Channel One" }
                ?.let { PhoneApp.views(ProgramItemView::class.java, it) }?.singleOrNull { it.tableEntry?.isCurrentProgram == true }
            onAir != null
        }
        // Scrolled back to the window's start, its cells show their own programmes in time order, and the earliest
        // plays from its start; so does the one on air, once scrolled back to now.
        // (The row's scroll offset is only an estimate with cells of unequal widths: the row is scrolled until the cell
        // wanted shows.)
        val guideRow = onAir!!.parent as RecyclerView
        while (guideRow.canScrollHorizontally(-1)) guideRow.scrollBy(-400, 0)
        // The window starts three hours before now.
        assertTrue(cells(guideRow)[0].tableEntry!!.startTimeMillis <= System.currentTimeMillis() - 3 * 3_600_000)
        // Before 3 AM the window opens on a gap (the stand-in's guide starts at midnight): the earliest is scrolled to.
        while (cells(guideRow).none { it.tableEntry?.program != null }) guideRow.scrollBy(200, 0)
        pick(player, guideRow) { it.tableEntry?.program != null }
        // Late in the day the guide loads the next day meanwhile and lays its rows out again: the row is looked up anew.
        PhoneApp.waitFor("the programme on air again") {
            val again = channelOneRow(player)
            if (again != null && cells(again).none { it.tableEntry?.isCurrentProgram == true }) again.scrollBy(100, 0)
            again != null && cells(again).any { it.tableEntry?.isCurrentProgram == true }
        }
        pick(player, channelOneRow(player)!!) { it.tableEntry?.isCurrentProgram == true }
    }

    /** Channel One's row of programmes in the guide of [player], as it is laid out now. */
    private fun channelOneRow(player: FragmentActivity): RecyclerView? {
        val rows = player.findViewById<RecyclerView>(R.id.grid)!!
        return (0 until rows.childCount).map { rows.getChildAt(it) }.singleOrNull { it.findViewById<View>(R.id.logo)?.contentDescription == "Channel One" }
            ?.let { PhoneApp.views(ProgramItemView::class.java, it).firstOrNull()?.parent as? RecyclerView }
    }

    /** Picks the first cell of the guide [row] that is [wanted] and waits for it to play from its start. */
    private fun pick(player: FragmentActivity, row: RecyclerView, wanted: (ProgramItemView) -> Boolean) {
        val cell = cells(row).first(wanted)
        cell.performClick()
        // The stand-in's live window starts at midnight.
        val fromStart = cell.tableEntry!!.startTimeMillis - LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli()
        PhoneApp.waitFor("${cell.tableEntry!!.program!!.title} from its start") { abs((PhoneApp.exo(player)?.currentPosition ?: 0) - fromStart) < 60_000 }
    }

    /** The cells of the guide [row], left to right, once they are in time order. */
    private fun cells(row: RecyclerView): List<ProgramItemView> = PhoneApp.views(ProgramItemView::class.java, row).sortedBy { it.left }.also { cells ->
        val starts = cells.map { it.tableEntry!!.startTimeMillis }
        assertEquals(starts.sorted().distinct(), starts)
    }

    /** The texts of the list [id] in [player]. */
    private fun texts(player: FragmentActivity, id: Int) = player.findViewById<View>(id)?.let { Screens.texts(it) }.orEmpty()
}
