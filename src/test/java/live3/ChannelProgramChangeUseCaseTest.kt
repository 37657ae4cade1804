/*
 * Builds a channel whose running programme ends three seconds from now and checks its now and
 * next. It then checks the channel lookup by id and calls getProgramChange. That call returns only
 * once the end plus one second has passed, by which time the film is current and nothing follows
 * it.
 */
package live3

import java.time.OffsetDateTime
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import live.ChannelWithEpg
import live.LiveContent
import live2.LiveControllerContract
import no.tv2.android.lib.data.sumo.Channel
import no.tv2.android.lib.data.sumo.EpgItem
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test

/** A live channel's "now" and "next", moved on when the running programme ends. */
class ChannelProgramChangeUseCaseTest {

    @Test
    fun aChannelShowsItsRunningProgrammeAndMovesOnASecondAfterItEnds() = runBlocking {
        val now = OffsetDateTime.now()
        // News ends and the film begins at the same instant, three seconds ahead.
        val news = EpgItem(1, 5, "News", null, null, now.minusMinutes(30), now.plusSeconds(3))
        val film = EpgItem(1, 6, "Film", null, null, now.plusSeconds(3), now.plusHours(2))
        val channel = ChannelWithEpg(Channel().apply { id = 1 }, listOf(news, film), "")
        assertSame(news, channel.currentProgram())
        assertSame(film, channel.nextProgram())

        val live = object : LiveControllerContract {
            // The flow emits one LiveContent with just channel 1, so the lookup of id 2 finds
            // nothing.
            override val state = flowOf(LiveContent(listOf(channel), 0, 0, 0))
            override suspend fun fetchEpgDay(dayIndex: Int) = error("unused")
        }
        val useCase = ChannelProgramChangeUseCase(live)
        assertSame(channel, useCase.getChannelEpg(1))
        assertNull(useCase.getChannelEpg(2))

        // The same channel instance comes back, so now and next are computed from the clock on
        // each call, not replaced; with the real clock this wait takes about four seconds.
        assertSame(channel, useCase.getProgramChange(channel))
        assertTrue(System.currentTimeMillis() >= news.endTime.toInstant().toEpochMilli() + 1_000)
        assertSame(film, channel.currentProgram())
        assertNull(channel.nextProgram())
    }
}
