/*
 * Exposes four injected values through the Tv2PlayApi getters without change: the request
 * configuration, the ServiceFactory, the auth-domain predicate and a vg.a_2 of Retrofit.Builder.
 * Nothing is computed or copied, so every call returns the same objects.
 */
package app.sumo.wiring

import app.tv2play.Tv2PlayApi
import app.util2.StringPredicate
import retrofit2.Retrofit
import javax.inject.Provider
import no.tv2.android.lib.network.request.tv2play.config.RequestConfiguration

class Tv2PlayServiceConfig(
    private val requestConfiguration: RequestConfiguration,
    private val service: ServiceFactory,
    private val authDomains: StringPredicate,
    private val tv2PlayRequestBuilder: vg.a_2<Retrofit.Builder>,
) : Tv2PlayApi {
    override fun getRequestConfig(): RequestConfiguration = requestConfiguration
    override fun getService(): ServiceFactory = service
    override fun getAuthDomains(): StringPredicate = authDomains
    override fun getRetrofitBuilder(): vg.a_2<Retrofit.Builder> = tv2PlayRequestBuilder
}
