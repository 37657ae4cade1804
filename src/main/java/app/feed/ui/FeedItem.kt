package app.feed.ui

import androidx.leanback.widget.Row
import app.content5.Feed

/**
 * Leanback row for a single item of a feed (a card, or a row index), kept with the feed it came
 * from, if any.
 */
abstract class FeedItem(val feed: Feed?) : Row()
