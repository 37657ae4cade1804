package player.config

/**
 * Tells whether ads are enabled and gives their UI configuration.
 */
interface AdsConfigProvider {
    fun isAdsEnabled(): Boolean
    fun getAdsUiConfig(): AdsUiConfig?
}
