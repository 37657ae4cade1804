/*
 * Ad tag URI as a playback parameter, with the ads controller hidden by default.
 */
package player.state

import playback2.ParameterValue

data class AdInfoData(
    val adTagUri: String,
    val adsControllerForceHidden: Boolean = true,
) : ParameterValue
