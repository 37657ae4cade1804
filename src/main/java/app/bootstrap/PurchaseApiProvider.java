package app.bootstrap;

import i40.d0_2;

import no.tv2.android.lib.data.sumo.SumoDataApi;
import no.tv2.android.lib.network.request.tv2play.config.RequestConfiguration;

public final class PurchaseApiProvider implements kf.d_2 {
    public final Bootstrap module;
    public final vg.a_2<RequestConfiguration> configProvider;
    public final vg.a_2<d0_2.b_2> retrofitBuilderProvider;

    public PurchaseApiProvider(Bootstrap module,
                               vg.a_2<RequestConfiguration> configProvider,
                               vg.a_2<d0_2.b_2> retrofitBuilderProvider) {
        this.module = module;
        this.configProvider = configProvider;
        this.retrofitBuilderProvider = retrofitBuilderProvider;
    }

    @Override
    public Object get() {
        RequestConfiguration config = configProvider.get();
        d0_2.b_2 retrofitBuilder = retrofitBuilderProvider.get();
        // PurchaseApi uses apiBaseUrl, even though it is nested in SumoDataApi, which uses
        // contentBaseUrl. The builder is changed in place.
        retrofitBuilder.a(config.apiBaseUrl);
        return retrofitBuilder.b().b(SumoDataApi.PurchaseApi.class);
    }
}
