package listeners

import app.content5.Feed
import content.FeedItem

/**
 * A click on a feed row's header, which opens the whole feed.
 */
interface FeedListener {
    fun onFeedClick(feed: Feed, feedType: FeedItem.FeedType)
}
