package apis

import app.glide.TvLibraryUtils
import app.model.Setup
import app.tv2play.Tv2PlayApi
import di.Factory
import javax.inject.Provider
import notifications.SmartNotificationsApi

/** Builds the smart notifications API at the setup's smartNotificationsBaseUrl. */
internal class SmartNotificationsApiFactory(
    private val module: TvLibraryUtils,
    private val setupProvider: Provider<Setup>,
    private val tv2PlayApiProvider: Provider<Tv2PlayApi>,
) : Factory<SmartNotificationsApi> {

    override fun get(): SmartNotificationsApi =
        sessionRetrofit(setupProvider.get().smartNotificationsBaseUrl, tv2PlayApiProvider.get())
            .create(SmartNotificationsApi::class.java)
}
