package listeners

import content.FeedItem

/**
 * Clicks on a card of a feed row: the card itself, or its play button.
 */
interface FeedItemListener {
    fun onFeedItemClick(item: FeedItem)

    fun onFeedItemPlayClick(item: FeedItem)
}
