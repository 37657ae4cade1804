/*
 * Stream limit as a playback parameter, zero when not given.
 */
package player.state

import playback2.ParameterValue

data class ConcurrentStreams(val streamLimit: Int = 0) : ParameterValue
