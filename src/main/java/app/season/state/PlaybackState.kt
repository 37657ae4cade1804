/*
 * Playback is either disabled or enabled with the data to play.
 */
package app.season.state

import playback2.PlaybackData

sealed class PlaybackState {
    object Disabled : PlaybackState()
    data class Enabled(val playbackData: PlaybackData) : PlaybackState()
}
