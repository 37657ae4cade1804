/*
 * Holds a card's feed, its row position and its position within that row.
 */
package app.feed.ui

import app.content5.Feed

data class CardContext(
    val cardFeed: Feed,
    val feedIndex: Int,
    val cardIndex: Int,
)
