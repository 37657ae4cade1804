/*
 * Creates the SumoDataApi.ProductsApi Retrofit service on each get() call. It sets the Sumo API
 * URL from the RequestConfiguration as the base URL of the builder from retrofitBuilderProvider,
 * then builds Retrofit and creates the interface implementation.
 */
package app.bootstrap;

import retrofit2.Retrofit;

import no.tv2.android.lib.data.sumo.SumoDataApi;
import no.tv2.android.lib.network.request.tv2play.config.RequestConfiguration;

public final class ProductsApiProvider implements kf.d_2<SumoDataApi.ProductsApi> {
    public final Bootstrap module;
    public final vg.a_2<RequestConfiguration> configProvider;
    public final vg.a_2<Retrofit.Builder> retrofitBuilderProvider;

    public ProductsApiProvider(Bootstrap module,
                               vg.a_2<RequestConfiguration> configProvider,
                               vg.a_2<Retrofit.Builder> retrofitBuilderProvider) {
        this.module = module;
        this.configProvider = configProvider;
        this.retrofitBuilderProvider = retrofitBuilderProvider;
    }

    @Override
    public SumoDataApi.ProductsApi get() {
        RequestConfiguration config = configProvider.get();
        Retrofit.Builder retrofitBuilder = retrofitBuilderProvider.get();
        // Shares getSumoApiUrl with the ApiSumoApi, PurchaseApi and no-redirect providers, so a
        // change to that URL moves all four together.
        retrofitBuilder.baseUrl(config.getSumoApiUrl());
        return retrofitBuilder.build().create(SumoDataApi.ProductsApi.class);
    }
}
