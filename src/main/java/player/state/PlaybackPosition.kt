/*
 * Start position as a parameter: nullable and reassignable for live, required for VOD.
 */
package player.state

import playback2.ParameterValue

sealed class PlaybackPosition : ParameterValue {
    data class Live(var startPosition: Long?) : PlaybackPosition()
    data class Vod(val startPosition: Long) : PlaybackPosition()
}
