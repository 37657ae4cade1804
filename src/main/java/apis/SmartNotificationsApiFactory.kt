package apis

import app.glide.TvLibraryUtils
import app.model.Setup
import app.tv2play.Tv2PlayApi
import di.Factory
import javax.inject.Provider
import notifications.SmartNotificationsApi

/**
 * Builds the smart notifications API at the setup's smartNotificationsBaseUrl on the session's
 * Retrofit, whose client signs requests to that (authenticated) domain with the user's token.
 */
internal class SmartNotificationsApiFactory(
    private val module: TvLibraryUtils,
    private val setupProvider: Provider<Setup>,
    private val tv2PlayApiProvider: Provider<Tv2PlayApi>,
) : Factory<SmartNotificationsApi> {

    override fun get(): SmartNotificationsApi =
        tv2PlayApiProvider.get().getRetrofitBuilder().get().baseUrl(setupProvider.get().smartNotificationsBaseUrl).build()
            .create(SmartNotificationsApi::class.java)
}
