package app.feed.ui

import androidx.leanback.widget.Row
import app.content5.Feed

/**
 * Leanback row that keeps the Feed it was built from.
 */
abstract class FeedRow(val feed: Feed) : Row()
