/*
 * Contract through which card rows select, play, toggle and release playback, and query the
 * playing and muted state used to pick their button icons.
 */
package app.feed2

import app.content5.Feed
import app.content5.FeedCard

interface PlaybackController {
    fun selectItem(index: Int, item: FeedCard)

    fun playItem(index: Int, item: FeedCard, playMode: Feed.FeedType)

    fun togglePlayback()

    fun isMuted(): Boolean

    fun release()

    fun isPlaying(): Boolean
}
