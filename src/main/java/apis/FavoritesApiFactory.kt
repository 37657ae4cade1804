package apis

import app.glide.TvLibraryUtils
import app.model.Setup
import app.sports.api.FavoritesApi
import app.tv2play.Tv2PlayApi
import di.Factory
import javax.inject.Provider

/** Builds the sports favorites API at the setup's sportsApiBaseUrl. */
class FavoritesApiFactory(
    private val module: TvLibraryUtils,
    private val setupProvider: Provider<Setup>,
    private val tv2PlayApiProvider: Provider<Tv2PlayApi>,
) : Factory<FavoritesApi> {

    override fun get(): FavoritesApi =
        sessionRetrofit(setupProvider.get().sportsApiBaseUrl, tv2PlayApiProvider.get()).create(FavoritesApi::class.java)
}
