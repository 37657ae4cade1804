package apis

import app.glide.TvLibraryUtils
import app.model.Setup
import app.sports.api.FavoritesApi
import app.tv2play.Tv2PlayApi
import di.Factory
import javax.inject.Provider

/**
 * Builds the sports favorites API at the setup's sportsApiBaseUrl on the session's Retrofit, whose
 * client signs requests to that (authenticated) domain with the user's token.
 */
class FavoritesApiFactory(
    private val module: TvLibraryUtils,
    private val setupProvider: Provider<Setup>,
    private val tv2PlayApiProvider: Provider<Tv2PlayApi>,
) : Factory<FavoritesApi> {

    override fun get(): FavoritesApi =
        tv2PlayApiProvider.get().getRetrofitBuilder().get().baseUrl(setupProvider.get().sportsApiBaseUrl).build()
            .create(FavoritesApi::class.java)
}
