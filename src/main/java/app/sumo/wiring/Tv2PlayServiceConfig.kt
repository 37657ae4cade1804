package app.sumo.wiring

import app.tv2play.Tv2PlayApi
import app.util2.StringPredicate
import i40.d0_2
import javax.inject.Provider
import no.tv2.android.lib.network.request.tv2play.config.RequestConfiguration

/**
 * Plain holder: every Tv2PlayApi member is supplied by the constructor and returned unchanged.
 */
class Tv2PlayServiceConfig(
    override val requestConfiguration: RequestConfiguration,
    override val service: ServiceFactory,
    override val authDomains: StringPredicate,
    override val tv2PlayRequestBuilder: Provider<d0_2.b_2>,
) : Tv2PlayApi
