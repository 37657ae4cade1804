/*
 * Receives card clicks, with feed type and duration, and playback progress for individual cards.
 */
package app.feed2

import app.content5.Feed
import app.content5.FeedCard

interface PlaybackListener {
    fun onItemClicked(index: Int, item: FeedCard, feedType: Feed.FeedType, duration: Long)

    fun onItemProgress(card: FeedCard, progress: Long)
}
