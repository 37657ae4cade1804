/*
 * Assembles a MuxDataBuilder from the tracking config, the app info provider, the user state
 * tracker and the viewing session controller. Each value is fetched afresh from its provider on
 * every get(). The result is the builder type HandlerFactory expects from its listener provider.
 */
package app.mux;

import app.analytics.UserStateTracker;
import app.session.state.AppInfoProvider;

import tracking.TrackingMuxConfig;

import session3.ViewingSessionController;

public final class ServiceFactory implements kf.d_2 {
    public final vg.a_2<UserStateTracker> clientProvider;
    public final vg.a_2<AppInfoProvider> mapperProvider;
    public final vg.a_2<TrackingMuxConfig> storeProvider;
    public final vg.a_2<ViewingSessionController> configProvider;

    /**
     * The user state tracker provider is declared with a different parameter type from the others,
     * but it is stored in the same kind of field and read the same way.
     */
    public ServiceFactory(
            vg.a_2 storeProvider,
            vg.a_2 mapperProvider,
            kf.b_2 clientProvider,
            vg.a_2 configProvider) {
        this.storeProvider = storeProvider;
        this.mapperProvider = mapperProvider;
        this.clientProvider = clientProvider;
        this.configProvider = configProvider;
    }

    @Override
    public Object get() {
        TrackingMuxConfig store = storeProvider.get();
        AppInfoProvider mapper = mapperProvider.get();
        UserStateTracker client = clientProvider.get();
        ViewingSessionController config = configProvider.get();
        return new MuxDataBuilder(store, mapper, client, config);
    }
}
