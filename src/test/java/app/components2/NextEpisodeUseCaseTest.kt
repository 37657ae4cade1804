/*
 * Checks NextEpisodeUseCase.getNextEpisode on the ConfiguredApp graph, with a stub player and an
 * optional StateHolder. nextOf starts the configured app on each call, and @After stops it.
 * Expected results: the next episode within a season and across seasons, none after the last, none
 * when the player is not playing, and a chosen episode returned unchanged.
 */
package app.components2

import app.content5.NextEpisode
import app.coroutines.AppCoroutineDispatchers
import app.factories.SessionProfileRepository
import app.player.api.PlayerApi2
import app.state.holder.StateHolder
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.ConfiguredApp

/** Which episode plays next, from the content API of the backend stand-in (Fjordlight: 1101-1103, then 1201-1202). */
@RunWith(RobolectricTestRunner::class)
class NextEpisodeUseCaseTest {

    private fun nextOf(assetId: Long, playing: Boolean = true, chosen: NextEpisode? = null): NextEpisode? {
        val core = ConfiguredApp.start()
        // Only isPlaying varies; fullscreen is always off and the player is never muted.
        val player = object : PlayerApi2 {
            override fun observeFullscreen() = flowOf(false)
            override fun isPlaying() = playing
            override fun getBufferedPosition() = error("unused")
            override fun isMuted() = false
        }
        // When an episode is given, it sits in the holder's state; otherwise the holder is null
        // and the use case looks the episode up.
        val source = chosen?.let { episode -> object : StateHolder { override val state: Any = episode; override fun reset() = Unit } }
        // The session profile is signed out.
        val useCase = NextEpisodeUseCase(player, SessionProfileRepository(ConfiguredApp.signedOut()), core.getAiService(),
            source, AppCoroutineDispatchers())
        return runBlocking { useCase.getNextEpisode(assetId) }
    }

    @After
    fun stop() = ConfiguredApp.stop()

    @Test
    fun theNextEpisodeFollowsAcrossSeasonsAndThereIsNoneAfterTheLastOrWhenNothingPlays() {
        assertEquals(NextEpisode(1102, offline = false, expired = false), nextOf(1101))
        // 1103 ends season one, so the next episode is 1201 in season two.
        assertEquals(1201L, nextOf(1103)?.assetId)
        // 1202 is the last episode, so there is no next one.
        assertNull(nextOf(1202))
        assertNull(nextOf(1101, playing = false))
        // An episode chosen elsewhere (e.g. a downloaded one) wins over the lookup.
        val offline = NextEpisode(1103, offline = true, expired = false)
        assertEquals(offline, nextOf(1101, chosen = offline))
    }
}
