/*
 * Checks the TV route table. NavigationRoutes' service classes are filtered to FragmentDestination
 * entries and keyed by action. Each test builds a fragment through a route's creator and inspects
 * its type and arguments. Events come from DeepLinkParser factory methods or are built directly.
 * One test follows the TV continue-watching feature provider down to its navigation feature and
 * that feature's search module.
 */
package app.navigation2

import app.detail.tv.TvDetailFragment
import app.di3.ContentFeedFragment
import app.di3.SumoFragment
import app.di3.TvFeedFragment
import app.dratavex.TvContinueWatchingFeatureProvider
import app.navigation.FragmentDestination
import app.tv.search.TvSearchFragment
import fragment.CategoriesFragment
import navigation2.NavigationAction
import navigation2.NavigationEvent
import navigation3.DeepLinkParser
import navigation3.NavigationSearch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import search.feature.SearchFeatureModule

/** The TV launcher's routes: which screen each navigation action opens, with which arguments. */
@RunWith(RobolectricTestRunner::class)
class NavigationRoutesTest {

    /**
     * associate keeps the last destination for each key, so two routes for one action would leave
     * one of them out of this map.
     */
    private val routes = NavigationRoutes().serviceClasses.filterIsInstance<FragmentDestination>()
        .associate { it.key to it.transaction }

    @Test
    fun theTvFeatureSetCarriesTheTvRoutesAndTheSearchFeature() {
        // single() fails if the provider yields no NavigationFeature, or more than one.
        val navigation = TvContinueWatchingFeatureProvider().getFactories().filterIsInstance<NavigationFeature>().single()
        assertEquals(NavigationRoutes::class.java, navigation.getFeatureClass())
        assertTrue(navigation.getFactories().single() is SearchFeatureModule)
    }

    @Test
    fun everyRouteIsTaggedWithItsAction() {
        // Exactly nine actions are routed; adding or removing a route changes this set.
        assertEquals(
            setOf(
                NavigationAction.HOME, NavigationAction.CATEGORY, NavigationAction.FEED, NavigationAction.DETAIL,
                NavigationAction.CATEGORIES, NavigationAction.LIVE, NavigationAction.START_OVER, NavigationAction.SEARCH,
                NavigationAction.MY_LIST
            ),
            routes.keys
        )
        // Each transaction's tag is its action's enum name, e.g. HOME is tagged "HOME".
        routes.forEach { (action, transaction) -> assertEquals(action.name, transaction.tag) }
    }

    @Test
    fun homeOpensTheSumoFeedsWithoutAPageUrl() {
        // createHome gives no url, so the arguments have no "url" key and the title is empty.
        val fragment = routes.getValue(NavigationAction.HOME).creator(DeepLinkParser.createHome())
        assertTrue(fragment is SumoFragment)
        // With no url the feeds view model loads the home (or kids) page.
        assertFalse(fragment!!.requireArguments().containsKey("url"))
        assertEquals("", fragment.requireArguments().getString("title"))
    }

    @Test
    fun aCategoryOpensItsFeedsPage() {
        // The category id and its content path reach "category_id" and "url" unchanged.
        val fragment = routes.getValue(NavigationAction.CATEGORY).creator(DeepLinkParser.createCategory("drama", "v4/content/drama"))
        assertTrue(fragment is ContentFeedFragment)
        val args = fragment!!.requireArguments()
        assertEquals("drama", args.getString("category_id"))
        assertEquals("v4/content/drama", args.getString("url"))
    }

    @Test
    fun aFeedOpensTheFeedGridWithOnlyTheIdsItHas() {
        val event = NavigationEvent(action = NavigationAction.FEED, title = "Series", feedId = "series")
        // The event sets only feedId, so no "feed_uri" argument is written.
        val args = routes.getValue(NavigationAction.FEED).creator(event)!!.also { assertTrue(it is TvFeedFragment) }.requireArguments()
        assertEquals("series", args.getString("feed_id"))
        assertFalse(args.containsKey("feed_uri"))
        assertEquals("Series", args.getString("title"))
    }

    @Test
    fun theMenuScreensAndTheDetailHaveTheirTvFragments() {
        assertTrue(routes.getValue(NavigationAction.CATEGORIES).creator(NavigationEvent(NavigationAction.CATEGORIES)) is CategoriesFragment)
        // createLive(7, true) yields asset 7 with autoplay on; with no channel given, channel_id
        // reads -1.
        val live = routes.getValue(NavigationAction.LIVE).creator(DeepLinkParser.createLive(7, true))!!
        assertEquals(7L, live.requireArguments().getLong("asset_id"))
        assertEquals(-1L, live.requireArguments().getLong("channel_id"))
        assertTrue(live.requireArguments().getBoolean("autoplay"))
        // The player event for asset 5 is retargeted to DETAIL with copy, and the detail fragment
        // receives it under "navigation".
        val detail = routes.getValue(NavigationAction.DETAIL).creator(DeepLinkParser.createPlayer(5).copy(action = NavigationAction.DETAIL))
        assertTrue(detail is TvDetailFragment)
        assertTrue(detail!!.requireArguments().containsKey("navigation"))
        // The search query reaches the fragment as a NavigationSearch parcelable under "parcel".
        val search = routes.getValue(NavigationAction.SEARCH).creator(DeepLinkParser.createSearch("storm"))
        assertTrue(search is TvSearchFragment)
        assertTrue(search!!.requireArguments().getParcelable<NavigationSearch>("parcel") is NavigationSearch)
    }
}
