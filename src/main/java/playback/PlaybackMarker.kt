/*
 * A single shared Result whose load always returns the same object.
 */
package playback

import app.result.Result

object PlaybackMarker: Result {

    override suspend fun load(): Result {
        return this
    }
}
