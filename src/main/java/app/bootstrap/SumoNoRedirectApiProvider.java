package app.bootstrap;

import i40.d0_2;

import no.tv2.android.lib.data.sumo.ApiSumoNoRedirect;
import no.tv2.android.lib.network.request.tv2play.config.RequestConfiguration;

public final class SumoNoRedirectApiProvider implements kf.d_2 {
    public final Bootstrap module;
    public final vg.a_2<RequestConfiguration> configProvider;
    public final vg.a_2<d0_2.b_2> retrofitBuilderProvider;

    public SumoNoRedirectApiProvider(Bootstrap module,
                                     vg.a_2<RequestConfiguration> configProvider, vg.a_2<d0_2.b_2> retrofitBuilderProvider) {
        this.module = module;
        this.configProvider = configProvider;
        this.retrofitBuilderProvider = retrofitBuilderProvider;
    }

    @Override
    public Object get() {
        RequestConfiguration config = configProvider.get();
        d0_2.b_2 retrofitBuilder = retrofitBuilderProvider.get();
        // config.apiBaseUrl is passed to the builder before b() is called. The builder from
        // retrofitBuilderProvider is changed in place.
        retrofitBuilder.a(config.apiBaseUrl);
        return retrofitBuilder.b().b(ApiSumoNoRedirect.class);
    }
}
