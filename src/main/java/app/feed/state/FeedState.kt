/*
 * Tracks whether a feed exists and is visible. Empty ignores show. withFeed keeps the current
 * visibility, with Empty becoming Hide. show turns a Hide into a Show, and nothing turns a Show
 * back into a Hide.
 */
package app.feed.state

import app.content5.Feed

sealed class FeedState {
    abstract fun withFeed(feed: Feed): FeedState
    abstract fun show(): FeedState

    object Empty: FeedState() {
        override fun withFeed(feed: Feed): FeedState = Hide(feed)
        override fun show() = this
    }

    data class Hide(val feed: Feed): FeedState() {
        override fun withFeed(feed: Feed): FeedState = Hide(feed)
        override fun show() = Show(feed)
    }

    data class Show(val feed: Feed): FeedState() {
        override fun withFeed(feed: Feed): FeedState = Show(feed)
        override fun show() = this
    }
}
