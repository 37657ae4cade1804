/*
 * Implements SumoServices by building a new service object on every getter call. It passes the
 * injected Dagger Lazy API handles through without calling get() on them. Several services share
 * one handle: dataApi feeds the config and user services, and sumoApi feeds the user, profiles and
 * play services.
 */
package app.sumo.wiring

import app.tv2play.SumoServices
import dagger.Lazy
import network2.NetworkComponent
import no.tv2.android.lib.data.sumo.ApiSumoNoRedirect
import no.tv2.android.lib.data.sumo.SumoDataApi
import no.tv2.android.lib.data.sumo.base.ContentApi
import no.tv2.android.lib.data.sumo.base.ContentService
import no.tv2.android.lib.data.sumo.base.PlayerEventsApi
import no.tv2.android.lib.data.sumo.config.ConfigService
import no.tv2.android.lib.data.sumo.playback.PlayService
import no.tv2.android.lib.data.sumo.products.ProductsService
import no.tv2.android.lib.data.sumo.profiles.ProfilesService
import no.tv2.android.lib.data.sumo.urlshortener.UrlShortenerService
import no.tv2.android.lib.data.sumo.user.UserService

class ServiceFactory(
    private val dataApi: Lazy<SumoDataApi>,
    private val contentApi: Lazy<ContentApi>,
    private val playerEventsApi: Lazy<PlayerEventsApi>,
    private val sumoApi: Lazy<SumoDataApi.ApiSumoApi>,
    private val productsApi: Lazy<SumoDataApi.ProductsApi>,
    private val purchaseApi: Lazy<SumoDataApi.PurchaseApi>,
    private val apiSumoNoRedirect: dagger.Lazy<ApiSumoNoRedirect>,
    private val networkComponents: NetworkComponent
) : SumoServices {

    /**
     * Nothing is cached here, so two calls return two ConfigService instances; callers that need
     * one shared service must keep it themselves.
     */
    override fun getConfigService(): ConfigService =
        ConfigService(dataApi)

    override fun getUrlShortenerService(): UrlShortenerService =
        UrlShortenerService(apiSumoNoRedirect)

    /**
     * getJson() may return null, and the !! then throws NullPointerException. The user and
     * products services therefore need a NetworkComponent that supplies a JSON instance.
     */
    override fun getUserService(): UserService =
        UserService(dataApi, sumoApi, networkComponents.getJson()!!)

    override fun getProfilesService(): ProfilesService =
        ProfilesService(sumoApi)

    override fun getProductsService(): ProductsService =
        ProductsService(productsApi, purchaseApi, networkComponents.getJson()!!)

    override fun getPlayService(): PlayService =
        PlayService(sumoApi)

    /**
     * ContentService is the only service that receives playerEventsApi.
     */
    override fun getContent(): ContentService =
        ContentService(contentApi, playerEventsApi)
}
