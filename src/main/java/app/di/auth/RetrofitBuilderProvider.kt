/*
 * Supplies a Retrofit builder on request. Each get() call asks the injected provider for a
 * NetworkComponent and returns the builder from its retrofitBuilderWithJson().
 */
package app.di.auth

import app.glide.TvLibraryUtils
import network2.NetworkComponent

class RetrofitBuilderProvider(
    private val module: TvLibraryUtils,
    componentsProvider: kf.e_2<NetworkComponent>
) : kf.d_2<retrofit2.Retrofit.Builder> {
    private val componentsProvider: vg.a_2<NetworkComponent> = componentsProvider

    /**
     * The component is fetched inside get() rather than at construction, so the provider is only
     * queried when a builder is requested.
     */
    override fun get(): retrofit2.Retrofit.Builder {
        val networkRequestComponentsApi = componentsProvider.get()
        val builder = networkRequestComponentsApi.retrofitBuilderWithJson()
        // Provided value must not be null
        lb.w0_2.F(builder)
        return builder
    }
}
