/*
 * Exercises FeedState, which holds a page's feeds in mutableFeeds and rewrites them when My list
 * contents or a My list page change. updateWithMyListIds marks cards as favourite by matching
 * their FavoriteItem against the given set, and replaces only the feeds whose cards changed,
 * stamping them with the timestamp. continueWatchingIndex and myListFeeds locate feeds by their
 * FeedType.
 */
package app.feeds

import app.content5.FavoriteItemType
import app.content5.Feed
import app.content5.Feed.FeedType
import app.content5.FeedCard
import no.tv2.android.domain.entities.FavoriteItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test

/** A category page's feeds kept in step with My list, continue watching and loaded pages. */
class FeedStateTest {

    /**
     * Each card's favoriteItem is a MY_LIST item keyed by the card's own id, which is what
     * updateWithMyListIds compares.
     */
    private fun card(id: String) = FeedCard(id, 0, "c", "content-$id", favoriteItem = FavoriteItem(FavoriteItemType.MY_LIST, id))

    @Test
    fun aTitleOnMyListIsMarkedInEveryFeedShowingItAndOnlyChangedFeedsAreReplaced() {
        val drama = Feed("drama", "Drama", listOf(card("1"), card("2")), timestamp = 5)
        val news = Feed("news", "News", listOf(card("3")))
        val state = FeedState(listOf(drama, Feed("top", "Top", listOf(card("1"))), news))

        // Id 1 appears in both drama and top, so both are marked. News has no card 1 and stays the
        // very same object.
        state.updateWithMyListIds(setOf(FavoriteItem(FavoriteItemType.MY_LIST, "1")), timestamp = 9)
        assertEquals(listOf(true, false), state.mutableFeeds[0].cards.map { it.favorite })
        assertEquals(9L, state.mutableFeeds[0].timestamp)
        assertTrue(state.mutableFeeds[1].cards.single().favorite)
        assertSame(news, state.mutableFeeds[2])

        // Clearing My list unmarks card 1, yet with no timestamp argument drama keeps timestamp 9.
        state.updateWithMyListIds(emptySet())
        assertFalse(state.mutableFeeds[0].cards[0].favorite)
        assertEquals(9L, state.mutableFeeds[0].timestamp)
    }

    @Test
    fun myListAndContinueWatchingFeedsAreFoundAndANewMyListPageReplacesItsFeed() {
        val myList = Feed("my", "My list", emptyList(), type = FeedType.MY_LIST)
        val state = FeedState(listOf(Feed("drama", "Drama", emptyList()), Feed("cw", "Continue", emptyList(), type = FeedType.CONTINUE_WATCHING), myList))
        assertEquals(1, state.continueWatchingIndex)
        assertEquals(listOf(myList), state.myListFeeds)

        // One loaded card against a total of 45 leaves more to load. myListFeeds then returns the
        // replaced feed rather than the original.
        state.updateFavorites("my", listOf(card("7")), paginationSize = 20, total = 45, timestamp = 3)
        val updated = state.mutableFeeds[2]
        assertEquals(listOf("7"), updated.cards.map { it.assetId })
        assertTrue(updated.hasMore())
        assertEquals(listOf("7"), state.myListFeeds.single().cards.map { it.assetId })
    }
}
