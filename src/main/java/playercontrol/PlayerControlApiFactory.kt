/*
 * Creates the PlayerControlApi implementation with Retrofit's create, on a Retrofit instance that
 * sessionRetrofit assembles from the base URL and the Tv2PlayApi.
 */
package playercontrol

import apis.sessionRetrofit
import app.model.Setup
import app.player2.ChromecastPlayerControl
import app.tv2play.Tv2PlayApi
import di.Factory
import javax.inject.Provider

/** Builds the partner publication API at the setup's tv2BaseUrl. */
class PlayerControlApiFactory(
    private val module: ChromecastPlayerControl,
    private val setupProvider: Provider<Setup>,
    private val tv2PlayApiProvider: Provider<Tv2PlayApi>,
) : Factory<PlayerControlApi> {

    /**
     * The setup is fetched again on each call rather than at construction.
     */
    override fun get(): PlayerControlApi =
        sessionRetrofit(setupProvider.get().tv2BaseUrl, tv2PlayApiProvider.get()).create(PlayerControlApi::class.java)
}
