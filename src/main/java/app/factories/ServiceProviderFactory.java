package app.factories;

import app.config.ConfigController;
import app.device2.ConfigApi;

/**
 * Builds a new ProfileStateRepository on every get(). Going by the declared types, dataProvider
 * yields the ConfigController, configProvider the ConfigApi and helperProvider the
 * SessionProfileRepository.
 */
public final class ServiceProviderFactory implements kf.d_2 {
    public final vg.a_2<ConfigController> dataProvider;
    public final vg.a_2<ConfigApi> configProvider;
    public final vg.a_2<SessionProfileRepository> helperProvider;

    public ServiceProviderFactory(vg.a_2 provider, vg.a_2 provider2, HandleProvider SourceProvider) {
        this.dataProvider = provider;
        this.configProvider = provider2;
        this.helperProvider = SourceProvider;
    }

    @Override
    public Object get() {
        // The three values are fetched in constructor-argument order and are not kept between
        // calls.
        ConfigController configController = dataProvider.get();
        ConfigApi api = configProvider.get();
        SessionProfileRepository sessionHandle = helperProvider.get();
        return new ProfileStateRepository(configController, api, sessionHandle);
    }
}
