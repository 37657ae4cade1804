/*
 * A single suspending step that takes PlaybackData and may return any result, or null.
 */
package app.domain.api

import playback2.PlaybackData

interface SuspendAction {

    suspend fun execute(data: PlaybackData): Any?
}
