package player.config

/**
 * Tells whether ads are hidden and gives their UI configuration.
 */
interface AdsConfigProvider {
    fun isAdsHidden(): Boolean
    fun getAdsUiConfig(): AdsUiConfig?
}
