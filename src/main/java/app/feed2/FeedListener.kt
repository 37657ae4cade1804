package app.feed2

import app.content5.Feed.FeedType
import app.content5.FeedCard

/**
 * Receives the card events of the feed rows: a click on a card (its index in the row, the card,
 * the feed type and the feed key) and the progress of a playing card.
 */
interface FeedListener {
    fun onItemClicked(atIndex: Int, item: FeedCard, feedType: FeedType, indexInFeed: Long)

    fun onItemProgress(feedCard: FeedCard, progressSeconds: Long)
}
