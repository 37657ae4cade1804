package app.bootstrap;

import i40.d0_2;

import no.tv2.android.lib.data.sumo.base.ContentApi;
import no.tv2.android.lib.network.request.tv2play.config.RequestConfiguration;

public final class ContentApiProvider implements kf.d_2 {
    public final Bootstrap module;
    public final vg.a_2<RequestConfiguration> configProvider;
    public final vg.a_2<d0_2.b_2> retrofitBuilderProvider;

    public ContentApiProvider(Bootstrap module, vg.a_2<RequestConfiguration> configProvider, vg.a_2<d0_2.b_2> retrofitBuilderProvider) {
        this.module = module;
        this.configProvider = configProvider;
        this.retrofitBuilderProvider = retrofitBuilderProvider;
    }

    @Override
    public Object get() {
        RequestConfiguration config = configProvider.get();
        d0_2.b_2 retrofitBuilder = retrofitBuilderProvider.get();
        // ContentApi is created from contentBaseUrl. The builder is changed in place before b() is
        // called.
        retrofitBuilder.a(config.contentBaseUrl);
        return retrofitBuilder.b().b(ContentApi.class);
    }
}
