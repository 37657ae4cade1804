/*
 * Wraps a list of PlaybackData as a Result whose load returns the wrapper itself.
 */
package playback

import app.result.Result
import playback2.PlaybackData

class PlaybackList(val items: List<PlaybackData>) : Result {

    init {
        items.size
    }

    override suspend fun load(): Result {
        return this
    }
}
