/*
 * Assembles a new ProfileStateRepository on each get() from the current config controller, config
 * API and session profile repository, each fetched from its own injected provider.
 */
package app.factories;

import app.config.ConfigController;
import app.device2.ConfigApi;

public final class ServiceProviderFactory implements kf.d_2 {
    public final javax.inject.Provider<ConfigController> dataProvider;
    public final javax.inject.Provider<ConfigApi> configProvider;
    public final javax.inject.Provider<SessionProfileRepository> helperProvider;

    /**
     * The first two providers are raw types, so their element types go unchecked here. Passing
     * them swapped compiles, but it then fails with ClassCastException inside get().
     */
    public ServiceProviderFactory(javax.inject.Provider provider, javax.inject.Provider provider2, HandleProvider SourceProvider) {
        this.dataProvider = provider;
        this.configProvider = provider2;
        this.helperProvider = SourceProvider;
    }

    @Override
    public Object get() {
        ConfigController configController = dataProvider.get();
        ConfigApi api = configProvider.get();
        SessionProfileRepository sessionHandle = helperProvider.get();
        return new ProfileStateRepository(configController, api, sessionHandle);
    }
}
