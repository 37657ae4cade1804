/*
 * Builds a SearchViewModel on the app graph with a signed-out session, whose one holder is shared
 * by the profile repository, recent searches and the view model, and drives it through
 * searchQuery. Each check waits with idle, given a limit in milliseconds and sometimes a
 * condition, then reads the last state in uiState's replay cache.
 */
package app.di

import ageinfo.AgeTextFormatter
import ageinfo.FeedCardHelper
import app.config.ConfigController
import app.context2.DeviceInfo
import app.coroutines.AppCoroutineDispatchers
import app.factories.ProfileStateRepository
import app.factories.SessionProfileRepository
import app.factory.RecentSearchRepository
import app.factory.SearchUseCase
import app.factory3.Clock
import app.serialization2.JsonCodec
import kotlinx.serialization.json.Json
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import provider.CategoriesUseCase
import search.Messages
import search.SearchState
import testing.ConfiguredApp
import testing.ConfiguredApp.idle
import unnamed.NavigationModule

/** The search screen's view model on the app's graph against the backend stand-in, for a signed-out viewer. */
@RunWith(RobolectricTestRunner::class)
class SearchViewModelTest {

    /**
     * Lazy, so the graph starts inside each test; the first test searches right away, while the
     * screen may still be loading.
     */
    private val search: SearchViewModel by lazy {
        val core = ConfiguredApp.start()
        val app = ConfiguredApp.app
        val config = core.getAnalyticsTracker().getController(ConfigController::class)
        val holder = ConfiguredApp.signedOut()
        val profiles = SessionProfileRepository(holder)
        val states = ProfileStateRepository(config, core.getConfigApi(), profiles)
        SearchViewModel(
            NavigationModule.provideNavigationController(core), states, core.getAnalyticsController(),
            RecentSearchRepository(core.getUserPreferences(), holder, JsonCodec { Json }), CategoriesUseCase(states),
            SearchUseCase(FeedCardHelper(AgeTextFormatter(app, ConfiguredApp.texts), config, Clock()), profiles, AppCoroutineDispatchers(), core.getAiService()),
            DeviceInfo(app), holder, ConfiguredApp.texts,
        )
    }

    @After
    fun stop() = ConfiguredApp.stop()

    /**
     * Gives null before any state has been emitted.
     */
    private fun last() = search.uiState.replayCache.lastOrNull()

    @Test
    fun aSearchAskedForWhileTheScreenLoadsShowsItsResultsWithTheirFilters() {
        search.searchQuery("fjord", voiceSearch = false)
        idle(20_000) { last() is SearchState.Results }
        val results = last() as SearchState.Results
        assertEquals("fjord", results.query)
        // Titles from the cards of every result feed, flattened into one list.
        assertEquals(listOf("Fjordlight"), results.resultsState.searchResults.flatMap { feed -> feed.cards.map { it.title } })
        // No type is chosen yet: none is active, and all are offered.
        assertNull(results.activeFilter)
        assertTrue(results.availableFilters.any { it.query == "movies" })
    }

    @Test
    fun aBlankQueryGoesBackToSearchingANoHitQuerySaysSoAndARepeatIsNotSentAgain() {
        // Waits for the screen's own state first, unlike the first test.
        idle(20_000) { search.state != null }
        search.searchQuery("   ", voiceSearch = false)
        // A query of only spaces returns to search mode at once, without waiting.
        assertTrue(last() is SearchState.SearchMode)

        search.searchQuery("zzzz", voiceSearch = false)
        idle(20_000) { last() is SearchState.Results }
        val none = last() as SearchState.Results
        // The message wraps the query in curly quotes.
        assertEquals(Messages("No results for \u201Czzzz\u201D"), none.resultsState.messages)

        search.searchQuery(" zzzz ", voiceSearch = false)
        // A fixed one-second wait gives a new search time to emit, if one were sent.
        idle(1_000)
        // Same instance, not just an equal one: " zzzz " trims to the query already shown, so no
        // new state is emitted.
        assertSame(none, last())
    }
}
