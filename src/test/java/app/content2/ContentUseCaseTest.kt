/*
 * Builds a ContentUseCase on the app graph that ConfiguredApp starts, with a signed-out session,
 * and checks what getContent returns for a movie and for a series. The use case is lazy, so the
 * graph starts on first use inside a test, and the @After hook stops it after each test. load
 * blocks the test thread on the suspending call and bounds it with a timeout.
 */
package app.content2

import ageinfo.AgeTextFormatter
import ageinfo.FeedCardHelper
import app.config.ConfigController
import app.content5.AccessLevel
import app.content5.Content
import app.content5.PlaybackAction
import app.factories.ProfileStateRepository
import app.factories.SessionProfileRepository
import app.factory3.Clock
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import live2.FavoritesController
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.ConfiguredApp

/** The detail page's content on the app's graph against the backend stand-in, for a signed-out viewer. */
@RunWith(RobolectricTestRunner::class)
class ContentUseCaseTest {

    /**
     * Lazy, so the graph starts inside the test body, and JUnit's new instance per test gives each
     * test its own graph.
     */
    private val content: ContentUseCase by lazy {
        val core = ConfiguredApp.start()
        val config = core.getAnalyticsTracker().getController(ConfigController::class)
        val favourites = core.getAnalyticsTracker().getController(FavoritesController::class)
        // The signed-out session goes into the profile state repository, and the LOGIN action
        // asserted below depends on that.
        val states = ProfileStateRepository(config, core.getConfigApi(), SessionProfileRepository(ConfiguredApp.signedOut()))
        val age = AgeTextFormatter(ConfiguredApp.app, ConfiguredApp.texts)
        ContentUseCase(states, core.getAiService(), ContentApiMapper(age, FeedCardHelper(age, config, Clock()), favourites))
    }

    @After
    fun stop() = ConfiguredApp.stop()

    /**
     * withTimeout counts milliseconds, so a request that hangs fails the test after 20 seconds
     * with a TimeoutCancellationException instead of blocking forever.
     */
    private fun load(id: String) = runBlocking { withTimeout(20_000) { content.getContent(id) } }

    @Test
    fun aPaidMovieShowsItsDetailsAndAsksASignedOutViewerToLogIn() {
        val movie = load("northern-storm") as Content.Asset
        assertEquals(listOf("Northern Storm", "15", "Age limit 15 years"), listOf(movie.title, movie.age, movie.ageContentDescription))
        assertEquals(listOf(PlaybackAction.LOGIN to "Log in to watch"), movie.actions.map { it.type to it.text })
        assertEquals(AccessLevel.NO_ACCESS, movie.notice?.type)
        assertEquals("3001", movie.player?.assetId)
        assertEquals(listOf("Ola Brekke", "Kari Vik"), movie.castAndCrews.map { it.actor })
    }

    @Test
    fun aSeriesOpensOnItsSelectedSeasonWithOnlyThatSeasonsEpisodesLoaded() {
        val series = load("fjordlight") as Content.Show
        assertEquals(listOf("Season 1", "Season 2"), series.seasons.map { it.title })
        assertEquals(0, series.seasonIndex)
        val (first, second) = series.seasons
        assertEquals(listOf("1. The keeper", "2. Letters", "3. Low tide"), first.episodes.map { it.title })
        // Both values equal the three episodes listed just above.
        assertEquals(3 to 3, first.paginationTotal to first.paginationCount)
        // The season that is not selected carries an empty episode list.
        assertEquals(emptyList<Any>(), second.episodes)
    }
}
