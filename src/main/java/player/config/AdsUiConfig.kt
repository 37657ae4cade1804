/*
 * Flags that turn off the ads counter and the ads attribution.
 */
package player.config

data class AdsUiConfig(
    val disableAdsCounter: Boolean,
    val disableAdsAttribution: Boolean,
)
