package app.feed2

/** The listener of the full-width feed rows: the same card events as the other rows. */
typealias FeedFullWidthListener = FeedListener
