/*
 * Bundles a Feed with a list of FeedCard values and has no logic of its own.
 */
package app.feeds

import app.content5.Feed
import app.content5.FeedCard

data class FeedLoadMoreUpdate(
    val cardFeed: Feed,
    val cards: List<FeedCard>
)
