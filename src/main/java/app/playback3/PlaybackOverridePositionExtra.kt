/*
 * Wraps a playback position so it can be passed as a parameter value.
 */
package app.playback3

import player.state.PlaybackPosition
import playback2.ParameterValue

data class PlaybackOverridePositionExtra(
    val position: PlaybackPosition,
) : ParameterValue
