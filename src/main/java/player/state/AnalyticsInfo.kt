/*
 * Asset name and optional show title as a playback parameter.
 */
package player.state

import playback2.ParameterValue

data class AnalyticsInfo(val assetName: String, val showTitle: String? = null) : ParameterValue
