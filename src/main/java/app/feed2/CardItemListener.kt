package app.feed2

import app.content5.Feed
import app.content5.FeedCard

/**
 * Told when a card of a feed row is chosen: its position in the row, the card, the feed's type and
 * the id of the selected item.
 */
interface CardItemListener {
    fun onItemClicked(position: Int, card: FeedCard?, feedType: Feed.FeedType, id: Long)
}
