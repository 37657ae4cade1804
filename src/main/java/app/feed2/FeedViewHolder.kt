package app.feed2

import android.view.View
import app.content5.Feed
import app.ui.list.ThrottledViewHolder

/**
 * A list row that shows one feed. [bind] goes through [bindFeed], so a row may override either;
 * the feed last bound stays in [feed].
 */
abstract class FeedViewHolder(view: View) : ThrottledViewHolder(view) {

    var feed: Feed? = null
        private set

    open fun bind(position: Int, feed: Feed) = bindFeed(position, feed)

    open fun bindFeed(position: Int, feed: Feed) {
        this.feed = feed
    }

    /**
     * Applies a partial update without a full rebind. Returns false when this row cannot, and the
     * caller then rebinds it.
     */
    open fun updateWithPayload(feed: Feed, payload: Any): Boolean = false

    /** Runs [block] with the bound feed; does nothing before the first bind. */
    fun withFeed(block: (Feed) -> Unit) {
        feed?.let(block)
    }

    /** Reports the cards of [feed] now on screen; rows without impression tracking keep this. */
    open fun trackImpressions(feed: Feed) = Unit
}
