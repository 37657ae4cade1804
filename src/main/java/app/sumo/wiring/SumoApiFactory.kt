package app.sumo.wiring

import di.ProviderUtils
import network2.NetworkComponent
import no.tv2.android.lib.data.sumo.ApiSumoNoRedirect
import no.tv2.android.lib.data.sumo.SumoDataApi
import no.tv2.android.lib.data.sumo.base.ContentApi
import no.tv2.android.lib.data.sumo.base.PlayerEventsApi

/**
 * Builds a new [ServiceFactory] on every get(). Each API provider is handed over as a lazy, so no
 * API is built until a service first uses it.
 */
class SumoApiFactory(
    private val dataApiProvider: vg.a_2<SumoDataApi>,
    private val contentApiProvider: vg.a_2<ContentApi>,
    private val playerEventsApiProvider: vg.a_2<PlayerEventsApi>,
    private val sumoApiProvider: vg.a_2<SumoDataApi.ApiSumoApi>,
    private val productsApiProvider: vg.a_2<SumoDataApi.ProductsApi>,
    private val purchaseApiProvider: vg.a_2<SumoDataApi.PurchaseApi>,
    private val apiSumoNoRedirectProvider: vg.a_2<ApiSumoNoRedirect>,
    private val networkComponentsProvider: vg.a_2<NetworkComponent>,
) : kf.d_2<ServiceFactory> {

    override fun get(): ServiceFactory = ServiceFactory(
        ProviderUtils.lazy(dataApiProvider),
        ProviderUtils.lazy(contentApiProvider),
        ProviderUtils.lazy(playerEventsApiProvider),
        ProviderUtils.lazy(sumoApiProvider),
        ProviderUtils.lazy(productsApiProvider),
        ProviderUtils.lazy(purchaseApiProvider),
        ProviderUtils.lazy(apiSumoNoRedirectProvider),
        networkComponentsProvider.get()
    )
}
