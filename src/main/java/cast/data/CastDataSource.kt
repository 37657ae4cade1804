/*
 * Builds the receiver's custom data for a position and PlaybackData.
 */
package cast.data

import playback2.ParameterValue
import playback2.PlaybackData

interface CastDataSource : ParameterValue {
    fun createCustomData(position: Long, playbackData: PlaybackData): CastCustomData
}
