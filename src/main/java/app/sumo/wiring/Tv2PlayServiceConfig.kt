package app.sumo.wiring

import app.tv2play.Tv2PlayApi
import app.util2.StringPredicate
import retrofit2.Retrofit
import javax.inject.Provider
import no.tv2.android.lib.network.request.tv2play.config.RequestConfiguration

/**
 * Plain holder: every Tv2PlayApi member is supplied by the constructor and returned unchanged.
 */
class Tv2PlayServiceConfig(
    override val requestConfiguration: RequestConfiguration,
    override val service: ServiceFactory,
    override val authDomains: StringPredicate,
    override val tv2PlayRequestBuilder: Provider<Retrofit.Builder>,
) : Tv2PlayApi
