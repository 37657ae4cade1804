package app.sumo.wiring

import app.util2.StringPredicate
import no.tv2.android.lib.network.request.tv2play.config.RequestConfiguration
import retrofit2.Retrofit

/**
 * Builds a new [Tv2PlayServiceConfig] on every get(): the current request configuration, a new
 * service factory, the authenticated-domain check and the provider of the sumo Retrofit builder.
 */
class RequestFactory(
    private val requestConfigurationProvider: vg.a_2<RequestConfiguration>,
    private val serviceFactoryProvider: vg.a_2<ServiceFactory>,
    private val authDomainsProvider: vg.a_2<StringPredicate>,
    private val retrofitBuilderProvider: vg.a_2<Retrofit.Builder>,
) : kf.d_2<Tv2PlayServiceConfig> {

    override fun get(): Tv2PlayServiceConfig = Tv2PlayServiceConfig(
        requestConfigurationProvider.get(),
        serviceFactoryProvider.get(),
        authDomainsProvider.get(),
        retrofitBuilderProvider
    )
}
