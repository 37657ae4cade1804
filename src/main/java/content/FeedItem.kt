package content

import app.content5.Feed
import app.content5.FeedCard

/**
 * A card of a feed row on the detail screen, with the feed it came from. The breadcrumb tells
 * analytics where the card sits.
 */
data class FeedItem(
    val card: FeedCard,
    val feed: Feed,
    private val breadcrumb: Breadcrumb,
) {
    fun breadcrumb(): Breadcrumb = breadcrumb

    /** Kinds of feed a row can show. */
    enum class FeedType {
        CONTINUE_WATCHING,
        MY_LIST,
        DEFAULT,
    }
}
