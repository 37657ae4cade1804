/*
 * Callback contract that reports a card's selection or action together with its feed.
 */
package app.feed.ui

import app.content5.Feed
import app.content5.FeedCard

interface FeedItemListener {
    fun onItemSelected(feedCard: FeedCard, feed: Feed)
    fun onCardAction(feedCard: FeedCard, feed: Feed)
}
