/*
 * Creates the PlayerEventsApi Retrofit service on each get() call. It reads the
 * RequestConfiguration, sets the player-events endpoint as the builder's base URL, then builds
 * Retrofit and generates the interface implementation.
 */
package app.bootstrap;

import retrofit2.Retrofit;

import no.tv2.android.lib.data.sumo.base.PlayerEventsApi;
import no.tv2.android.lib.network.request.tv2play.config.RequestConfiguration;

public final class PlayerEventsApiProvider implements kf.d_2<PlayerEventsApi> {
    public final Bootstrap module;
    public final vg.a_2<RequestConfiguration> configProvider;
    public final vg.a_2<Retrofit.Builder> retrofitBuilderProvider;

    public PlayerEventsApiProvider(Bootstrap module,
                                   vg.a_2<RequestConfiguration> configProvider,
                                   vg.a_2<Retrofit.Builder> retrofitBuilderProvider) {
        this.module = module;
        this.configProvider = configProvider;
        this.retrofitBuilderProvider = retrofitBuilderProvider;
    }

    @Override
    public PlayerEventsApi get() {
        RequestConfiguration config = configProvider.get();
        Retrofit.Builder retrofitBuilder = retrofitBuilderProvider.get();
        // This is the only provider here that uses getPlayerEventsEndpointUrl. The URL must end in
        // a slash, because Retrofit resolves the interface's relative paths against it and throws
        // otherwise.
        retrofitBuilder.baseUrl(config.getPlayerEventsEndpointUrl());
        return retrofitBuilder.build().create(PlayerEventsApi.class);
    }
}
