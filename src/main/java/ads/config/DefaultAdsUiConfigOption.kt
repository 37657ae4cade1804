/*
 * Stateless singleton playback option with no settings, unlike AdsUiConfigOption.
 */
package ads.config

import player.config.PlaybackOption

object DefaultAdsUiConfigOption : PlaybackOption
