/*
 * Creates the ContentApi Retrofit service on each get() call. It points the Retrofit.Builder from
 * retrofitBuilderProvider at the Sumo base URL taken from the RequestConfiguration.
 */
package app.bootstrap;

import retrofit2.Retrofit;

import no.tv2.android.lib.data.sumo.base.ContentApi;
import no.tv2.android.lib.network.request.tv2play.config.RequestConfiguration;

public final class ContentApiProvider implements kf.d_2<ContentApi> {
    public final Bootstrap module;
    public final vg.a_2<RequestConfiguration> configProvider;
    public final vg.a_2<Retrofit.Builder> retrofitBuilderProvider;

    public ContentApiProvider(Bootstrap module, vg.a_2<RequestConfiguration> configProvider, vg.a_2<Retrofit.Builder> retrofitBuilderProvider) {
        this.module = module;
        this.configProvider = configProvider;
        this.retrofitBuilderProvider = retrofitBuilderProvider;
    }

    @Override
    public ContentApi get() {
        RequestConfiguration config = configProvider.get();
        Retrofit.Builder retrofitBuilder = retrofitBuilderProvider.get();
        // Uses getSumoBaseUrl, whereas ApiSumoProvider and several siblings use getSumoApiUrl.
        // Moving an interface between the two changes the host its relative paths resolve against.
        retrofitBuilder.baseUrl(config.getSumoBaseUrl());
        return retrofitBuilder.build().create(ContentApi.class);
    }
}
