/*
 * Creates the ApiSumoNoRedirect Retrofit service on each get() call. It sets the Sumo API URL as
 * the base URL of the builder from retrofitBuilderProvider.
 */
package app.bootstrap;

import retrofit2.Retrofit;

import no.tv2.android.lib.data.sumo.ApiSumoNoRedirect;
import no.tv2.android.lib.network.request.tv2play.config.RequestConfiguration;

public final class SumoNoRedirectApiProvider implements kf.d_2<ApiSumoNoRedirect> {
    public final Bootstrap module;
    public final vg.a_2<RequestConfiguration> configProvider;
    public final vg.a_2<Retrofit.Builder> retrofitBuilderProvider;

    public SumoNoRedirectApiProvider(Bootstrap module,
                                     vg.a_2<RequestConfiguration> configProvider, vg.a_2<Retrofit.Builder> retrofitBuilderProvider) {
        this.module = module;
        this.configProvider = configProvider;
        this.retrofitBuilderProvider = retrofitBuilderProvider;
    }

    @Override
    public ApiSumoNoRedirect get() {
        RequestConfiguration config = configProvider.get();
        Retrofit.Builder retrofitBuilder = retrofitBuilderProvider.get();
        // Redirect handling depends entirely on the OkHttpClient behind the builder this provider
        // receives. Nothing in this method turns redirects off.
        retrofitBuilder.baseUrl(config.getSumoApiUrl());
        return retrofitBuilder.build().create(ApiSumoNoRedirect.class);
    }
}
