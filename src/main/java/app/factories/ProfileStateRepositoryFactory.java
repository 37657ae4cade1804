package app.factories;

import app.config.ConfigController;
import app.device2.ConfigApi;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a new ProfileStateRepository on every get() from the config controller, the modules
 * config api and the session profile repository its providers return at that moment.
 */
public final class ProfileStateRepositoryFactory implements Factory<ProfileStateRepository>, vg.a_2<ProfileStateRepository> {
    public final Provider<ConfigController> configControllerProvider;
    public final Provider<ConfigApi> configApiProvider;
    public final Provider<SessionProfileRepository> sessionProfileRepositoryProvider;

    public ProfileStateRepositoryFactory(Provider configControllerProvider, Provider configApiProvider,
            Provider sessionProfileRepositoryProvider) {
        this.configControllerProvider = configControllerProvider;
        this.configApiProvider = configApiProvider;
        this.sessionProfileRepositoryProvider = sessionProfileRepositoryProvider;
    }

    @Override
    public ProfileStateRepository get() {
        return new ProfileStateRepository(configControllerProvider.get(), configApiProvider.get(),
                sessionProfileRepositoryProvider.get());
    }
}
