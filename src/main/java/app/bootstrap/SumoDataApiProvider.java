/*
 * Creates the top-level SumoDataApi Retrofit service on each get() call. It sets the Sumo base URL
 * from the RequestConfiguration as the base URL of the builder from retrofitBuilderProvider, then
 * builds Retrofit and creates the interface implementation.
 */
package app.bootstrap;

import retrofit2.Retrofit;

import no.tv2.android.lib.data.sumo.SumoDataApi;
import no.tv2.android.lib.network.request.tv2play.config.RequestConfiguration;

public final class SumoDataApiProvider implements kf.d_2<SumoDataApi> {
    public final Bootstrap module;
    public final vg.a_2<RequestConfiguration> configProvider;
    public final vg.a_2<Retrofit.Builder> retrofitBuilderProvider;

    public SumoDataApiProvider(Bootstrap module,
                               vg.a_2<RequestConfiguration> configProvider,
                               vg.a_2<Retrofit.Builder> retrofitBuilderProvider) {
        this.module = module;
        this.configProvider = configProvider;
        this.retrofitBuilderProvider = retrofitBuilderProvider;
    }

    @Override
    public SumoDataApi get() {
        RequestConfiguration config = configProvider.get();
        Retrofit.Builder retrofitBuilder = retrofitBuilderProvider.get();
        // Like ContentApiProvider, this uses getSumoBaseUrl rather than getSumoApiUrl, so paths
        // declared on SumoDataApi resolve against the base host.
        retrofitBuilder.baseUrl(config.getSumoBaseUrl());
        return retrofitBuilder.build().create(SumoDataApi.class);
    }
}
