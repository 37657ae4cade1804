/*
 * Builds a LiveController by hand from the test graph's scope, dispatchers and exception callback,
 * with a ContentService whose two APIs come from providers over a plain OkHttp client. It asks
 * LiveContentForEpgUseCase for one day's guide and checks each channel's programmes against the
 * local day: the first starts at midnight, each ends where the next begins, and the last ends at
 * the next midnight. The bounds come from ZoneId.systemDefault, the zone LocalDate.now uses, so
 * the test follows the machine's zone.
 */
package app.dependency2

import app.bootstrap.Bootstrap
import app.bootstrap.ContentApiProvider
import app.bootstrap.PlayerEventsApiProvider
import app.config.ConfigController
import app.factory3.Clock
import java.time.LocalDate
import java.time.ZoneId
import kotlinx.coroutines.runBlocking
import live2.LiveController
import no.tv2.android.lib.data.sumo.base.ContentApi
import no.tv2.android.lib.data.sumo.base.ContentService
import no.tv2.android.lib.data.sumo.base.PlayerEventsApi
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.AppGraph
import testing.SumoApis

/** The programme guide of a day, as the live controller loads it and the EPG screens read it. */
@RunWith(RobolectricTestRunner::class)
class LiveContentForEpgUseCaseTest {

    @Test
    fun theGuideOfADayListsEachChannelsProgrammesBackToBack() = runBlocking {
        val graph = AppGraph.get()
        val builder = vg.a_2 { SumoApis.builder(OkHttpClient()) }
        val config = vg.a_2 { SumoApis.config }
        val content = ContentService(
            { ContentApiProvider(Bootstrap(), config, builder).get() as ContentApi },
            { PlayerEventsApiProvider(Bootstrap(), config, builder).get() as PlayerEventsApi },
        )
        val tracker = graph.getAnalyticsTracker()
        val live = LiveController(
            graph.getCoroutineScope(), vg.a_2 { tracker.getController(ConfigController::class) }, Clock(), content,
            graph.getAppCoroutineDispatchers(), graph.getExceptionCallback(),
        )

        // Day 1 is tomorrow (day 0, today's guide, comes with the live channels).
        val guide = LiveContentForEpgUseCase(live).getEpgDay(1)!!

        val tomorrow = LocalDate.now().plusDays(1)
        val dayStart = tomorrow.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli()
        val dayEnd = tomorrow.plusDays(1).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli()
        // Channels come in the order of ids 1 then 2.
        assertEquals(listOf(1L, 2L), guide.programsPerChannelId.map { it.first })
        guide.programsPerChannelId.forEach { (channelId, programs) ->
            assertEquals(dayStart, programs.first().startTimeUtcMillis)
            // Each programme ends exactly where the next starts: no gap and no overlap.
            programs.zipWithNext().forEach { (a, b) -> assertEquals(a.endTimeUtcMillis, b.startTimeUtcMillis) }
            assertEquals(dayEnd, programs.last().endTimeUtcMillis)
            assertTrue(programs.all { it.channelId == channelId })
            // Each programme is its own asset, whose id keys its cell in the guide.
            assertEquals(programs.size, programs.map { it.id }.toSet().size)
        }
        // The first programme of the first channel, the one starting at midnight.
        val first = guide.programsPerChannelId[0].second[0]
        assertEquals("Night music", first.title)
        assertEquals("Night music on Channel One", first.description)
        assertEquals(first.id, first.assetId)
        assertEquals(dayEnd, guide.lastEpgProgramTimeStamp)
    }
}
