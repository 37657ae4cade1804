/*
 * Holds a category's feeds as the original list plus a mutable working copy that all updates write
 * into. It also tracks two derived values: the my-list feeds and the index of the
 * continue-watching feed. refreshDerivedFeeds rebuilds them from mutableFeeds and runs once at
 * construction.
 */
package app.feeds

import app.content5.Feed
import app.content5.Feed.FeedType
import app.content5.FeedCard
import no.tv2.android.domain.entities.FavoriteItem

class FeedState(
    val feeds: List<Feed>,
    val categoryId: String? = null,
) {
    var mutableFeeds = feeds.toMutableList()
    val myListFeeds = mutableListOf<Feed>()
    /**
     * Stays -1 until a CONTINUE_WATCHING feed is found. If there are several, the last one wins.
     */
    var continueWatchingIndex: Int = -1

    var lastUpdated: Long = 0
    var hasChanged: Boolean = false

    init {
        refreshDerivedFeeds()
    }

    fun refreshDerivedFeeds() {
        // Cleared first so repeated refreshes don't duplicate entries. continueWatchingIndex is
        // only ever assigned, never reset here.
        myListFeeds.clear()
        mutableFeeds.forEachIndexed { index, feed ->
            when (feed.type) {
                FeedType.MY_LIST -> myListFeeds.add(feed)
                FeedType.CONTINUE_WATCHING -> continueWatchingIndex = index
                else -> Unit
            }
        }
    }

    fun updateFavorites(feedId: String, favorites: List<FeedCard> = emptyList(), paginationSize: Int = 0, total: Int = 0, timestamp: Long) {
        // The lookup uses the original feeds list, so the copy starts from the original fields,
        // and an unknown id changes nothing.
        feeds.find { it.id == feedId }?.copy(
            cards = favorites,
            timestamp = timestamp,
            paginationSize = paginationSize,
            total = total,
        )?.let { f ->
            val i = feeds.indexOfFirst { it.id == feedId }
            mutableFeeds[i] = f
        }
        refreshDerivedFeeds()
    }

    /**
     * Sets each card's favorite flag to whether its favoriteItem is in myListItems. Only feeds
     * where at least one card flips are replaced; a feed whose cards all already match is left as
     * the same object.
     */
    fun updateWithMyListIds(myListItems: Set<FavoriteItem>, timestamp: Long? = null) {
        mutableFeeds
            .withIndex()
            .mapNotNull { (index, f) ->
                var changed = false
                val updatedInnerList =
                    f.cards.map { card ->
                        val updatedFavorite = card.favoriteItem in myListItems
                        if (card.favorite != updatedFavorite) {
                            changed = true
                            card.copy(favorite = updatedFavorite)
                        } else {
                            card
                        }
                    }
                // Returning null drops unchanged feeds from the write-back.
                IndexedValue(index, updatedInnerList).takeIf { changed }
            }.forEach { (outerIndex, newInnerList) ->
                val f = mutableFeeds[outerIndex]
                mutableFeeds[outerIndex] = f.copy(
                    cards = newInnerList,
                    timestamp = timestamp ?: f.timestamp,
                )
            }
    }
}
