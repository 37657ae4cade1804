package model

import playback2.PlaybackData

/**
 * The trailer of the detail screen: playing the given item, or stopped.
 */
sealed class TrailerState {
    data class Playing(val item: PlaybackData) : TrailerState()
    object Stopped : TrailerState()
}
