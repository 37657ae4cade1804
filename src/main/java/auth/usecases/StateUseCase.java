/*
 * A dependency-injection factory that pairs the current profiles store with the current
 * dispatchers in a new ProfilesCacheUseCase, keeping no state beyond the two providers.
 */
package auth.usecases;

import app.coroutines.AppCoroutineDispatchers;
import cache.ProfilesCache;
import di.Factory;
import javax.inject.Provider;

/**
 * Builds a new ProfilesCacheUseCase from the profiles store and the dispatchers on each get().
 */
public final class StateUseCase implements Factory<ProfilesCacheUseCase> {
    public final Provider<ProfilesCache> profilesStoreProvider;
    public final Provider<AppCoroutineDispatchers> dispatchersProvider;

    /**
     * Raw provider types: a wrong value type fails as a ClassCastException in get(), not here.
     */
    public StateUseCase(Provider profilesStoreProvider, Provider dispatchersProvider) {
        this.profilesStoreProvider = profilesStoreProvider;
        this.dispatchersProvider = dispatchersProvider;
    }

    @Override
    public ProfilesCacheUseCase get() {
        // Both providers are read on each call, store first, then dispatchers.
        return new ProfilesCacheUseCase(profilesStoreProvider.get(), dispatchersProvider.get());
    }
}
