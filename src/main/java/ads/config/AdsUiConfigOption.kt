/*
 * Playback option holding the two ads UI flags, disableAdsCounter and disableAdsAttribution.
 */
package ads.config

import player.config.PlaybackOption

data class AdsUiConfigOption(
    val disableAdsCounter: Boolean,
    val disableAdsAttribution: Boolean
) : PlaybackOption
