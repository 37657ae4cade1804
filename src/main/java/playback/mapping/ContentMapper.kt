package playback.mapping

import app.ui2.PlaybackLogContext
import playback2.PlaybackLogData

/**
 * Maps playback log data into a playback log context.
 */
interface ContentMapper {
    /**
     * Implementations return a new context for each call.
     */
    fun map(data: PlaybackLogData) : PlaybackLogContext
}
