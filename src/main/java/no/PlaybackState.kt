package no

import playback2.PlaybackData

/**
 * The state of the cast connection: idle, connecting, connected, or playing a given playback.
 * active is true while a cast device can take a playback.
 */
sealed class PlaybackState(val active: Boolean) {
    object Idle : PlaybackState(false)

    object NotConnected : PlaybackState(false)

    object Connecting : PlaybackState(false)

    object Connected : PlaybackState(true)

    data class Playing(val playbackData: PlaybackData) : PlaybackState(true)
}
