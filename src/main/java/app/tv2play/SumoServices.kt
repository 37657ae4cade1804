package app.tv2play

/**
 * The user, profiles and products services are always there; the other getters may return null,
 * and callers must check those before use.
 */
interface SumoServices {
    fun getConfigService(): no.tv2.android.lib.data.sumo.config.ConfigService?
    fun getUrlShortenerService(): no.tv2.android.lib.data.sumo.urlshortener.UrlShortenerService?
    fun getUserService(): no.tv2.android.lib.data.sumo.user.UserService
    fun getProfilesService(): no.tv2.android.lib.data.sumo.profiles.ProfilesService
    fun getProductsService(): no.tv2.android.lib.data.sumo.products.ProductsService
    fun getPlayService(): no.tv2.android.lib.data.sumo.playback.PlayService?
    fun getContent(): no.tv2.android.lib.data.sumo.base.ContentService?
}
