/*
 * Wraps one PlaybackData as a Result whose load returns the wrapper itself.
 */
package playback

import app.result.Result
import playback2.PlaybackData

class PlaybackDataHolder(val playbackData: PlaybackData): Result {

    override suspend fun load(): Result {
        return this
    }
}
