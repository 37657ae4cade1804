/*
 * Builds the SumoDataApi.ApiSumoApi Retrofit service. Each get() call reads the
 * RequestConfiguration from configProvider and a Retrofit.Builder from retrofitBuilderProvider,
 * sets the Sumo API URL as the base URL, then builds Retrofit and creates the interface
 * implementation.
 */
package app.bootstrap;

import retrofit2.Retrofit;

import no.tv2.android.lib.data.sumo.SumoDataApi;
import no.tv2.android.lib.network.request.tv2play.config.RequestConfiguration;

public final class ApiSumoProvider implements kf.d_2<SumoDataApi.ApiSumoApi> {
    public final Bootstrap module;
    public final vg.a_2<RequestConfiguration> configProvider;
    public final vg.a_2<Retrofit.Builder> retrofitBuilderProvider;

    public ApiSumoProvider(Bootstrap module,
                           vg.a_2<RequestConfiguration> configProvider,
                           vg.a_2<Retrofit.Builder> retrofitBuilderProvider) {
        this.module = module;
        this.configProvider = configProvider;
        this.retrofitBuilderProvider = retrofitBuilderProvider;
    }

    @Override
    public SumoDataApi.ApiSumoApi get() {
        RequestConfiguration config = configProvider.get();
        Retrofit.Builder retrofitBuilder = retrofitBuilderProvider.get();
        // Retrofit throws here if the URL is null or malformed, or if its path does not end in a
        // slash, since relative paths resolve against it.
        retrofitBuilder.baseUrl(config.getSumoApiUrl());
        return retrofitBuilder.build().create(SumoDataApi.ApiSumoApi.class);
    }
}
