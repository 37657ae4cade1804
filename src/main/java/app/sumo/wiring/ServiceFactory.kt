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

/**
 * Lazy handles are stored and passed on without calling get(), so building this factory resolves
 * no API.
 */
class ServiceFactory(
    private val dataApi: Lazy<SumoDataApi>,
    private val contentApi: Lazy<ContentApi>,
    private val playerEventsApi: Lazy<PlayerEventsApi>,
    private val sumoApi: Lazy<SumoDataApi.ApiSumoApi>,
    private val productsApi: Lazy<SumoDataApi.ProductsApi>,
    private val purchaseApi: Lazy<SumoDataApi.PurchaseApi>,
    private val apiSumoNoRedirect: Lazy<ApiSumoNoRedirect>,
    private val networkComponents: NetworkComponent
) : SumoServices {

    /**
     * Each getter constructs a new service on every read; callers wanting one instance must keep
     * the reference.
     */
    override val configService: ConfigService
        get() = ConfigService(dataApi)

    override val urlShortenerService: UrlShortenerService
        get() = UrlShortenerService(apiSumoNoRedirect)

    /**
     * jsonParser is read from networkComponents each time the user or products service is built.
     */
    override val userService: UserService
        get() = UserService(dataApi, sumoApi, networkComponents.jsonParser)

    override val profilesService: ProfilesService
        get() = ProfilesService(sumoApi)

    override val productsService: ProductsService
        get() = ProductsService(productsApi, purchaseApi, networkComponents.jsonParser)

    override val playService: PlayService
        get() = PlayService(sumoApi)

    override val content: ContentService
        get() = ContentService(contentApi, playerEventsApi)
}
